package app.viewmodel;

import io.reactivex.functions.Consumer;

/**
 * Takes the answer of a StoreCheckTask of the same kind. Kind 0: when the store answered (the
 * device is online and reached it), result gets 0, which turns on the developer options.
 */
public final class StatusConsumer implements Consumer<Object> {
    public final StoreCheckViewModel viewModel;
    public final int kind;

    public StatusConsumer(StoreCheckViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            default:
                if (value instanceof Integer) {
                    int code = (Integer) value;
                    if (code == 0 || code == -29 || code == -3) {
                        viewModel.result.setValue(0);
                    }
                }
                break;
        }
    }
}
