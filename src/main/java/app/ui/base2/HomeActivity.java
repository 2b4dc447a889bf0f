package app.ui.base2;

public final class HomeActivity extends BaseViewModel {
}
