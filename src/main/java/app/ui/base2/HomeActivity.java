/*
 * Final concrete subclass of BaseViewModel that adds no members.
 */
package app.ui.base2;

import app.ui.base3.BaseViewModel;

public final class HomeActivity extends BaseViewModel {
}
