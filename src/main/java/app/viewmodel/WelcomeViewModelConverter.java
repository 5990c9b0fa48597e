package app.viewmodel;

/**
 * apply() chains the consent check only after an account result of 0. accept() posts a Boolean
 * message for id 0 and an Integer status for other ids.
 */
public final class WelcomeViewModelConverter implements t8.a_2, t8.b_2 {
    public final int id;
    public final AccountViewModel viewModel;

    public WelcomeViewModelConverter(AccountViewModel accountViewModel, int i) {
        this.id = i;
        this.viewModel = accountViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.id;
        AccountViewModel accountViewModel = this.viewModel;
        switch (i) {
            case 0:
                accountViewModel.messageLiveData.i((Boolean) obj);
                return;
            default:
                Integer num = (Integer) obj;
                accountViewModel.statusLiveData.i(num);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        Integer num = (Integer) obj;
        AccountViewModel accountViewModel = this.viewModel;
        accountViewModel.getClass();
        // Only 0 continues to task 2, with .f(d9.f.a) applied. Any other account code is passed
        // through unchanged.
        if (num.intValue() == 0) {
            WelcomeViewModelTask welcomeViewModelTask = new WelcomeViewModelTask(accountViewModel, 2);
            y8.b_2 source = new y8.b_2(welcomeViewModelTask);
            p8.f scheduler = d9.f.a;
            return source.f(scheduler);
        }
        return p8.b_2.b(num);
    }
}
