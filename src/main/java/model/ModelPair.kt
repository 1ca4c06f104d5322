/*
 * Pairs a w_2 with an a0_2 as fields Java reads directly.
 */
package model

import ff.a0_2
import ff.w_2

class ModelPair(@JvmField val first: w_2, @JvmField val second: a0_2)
