/*
 * Connects AccountViewModel's Rx chain to its LiveData and to the next step, with id choosing the
 * Consumer branch. As a Consumer, id 0 posts a Boolean to eventLiveData and any other id posts an
 * Integer to stateLiveData. Both use postValue, so results may come from a worker thread. As a
 * Function, it maps an account result code to the next Single.
 */
package app.viewmodel;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class WelcomeViewModelConverter implements Consumer, Function {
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
                accountViewModel.eventLiveData.postValue((Boolean) obj);
                return;
            default:
                Integer num = (Integer) obj;
                accountViewModel.stateLiveData.postValue(num);
                return;
        }
    }

    /**
     * Ignores id, so every instance maps codes alike; the cast accepts only Integer input.
     */
    @Override
    public final Object apply(Object obj) {
        Integer num = (Integer) obj;
        AccountViewModel accountViewModel = this.viewModel;
        accountViewModel.getClass();
        // Only 0 continues to task 2, on the io scheduler. Any other account code is passed
        // through unchanged.
        if (num.intValue() == 0) {
            WelcomeViewModelTask welcomeViewModelTask = new WelcomeViewModelTask(accountViewModel, 2);
            Single source = Single.defer(welcomeViewModelTask);
            Scheduler scheduler = Schedulers.io();
            return source.subscribeOn(scheduler);
        }
        return Single.just(num);
    }
}
