/*
 * Pairs a nullable GMT name with its time text, both mutable.
 */
package com.bellatra.models

class SpinnerModel {

    var gmtName: String? = null

    var gmtTime: String? = null
}
