/*
 * Is the language page's click callback; invoking it has no effect.
 */
package app.ui.handlers

import app.settings2.IntroFragment

object LanguageClickHandler : Function1<IntroFragment.IntroType, Unit> {
    override fun invoke(it: IntroFragment.IntroType) {
    }
}
