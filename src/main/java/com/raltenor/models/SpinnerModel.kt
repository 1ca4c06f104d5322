/*
 * Mutable holder for two nullable strings, both null until assigned.
 */
package com.raltenor.models

class SpinnerModel {
    var gmtName: String? = null
    var gmtTime: String? = null
}
