package viewmodel;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Reads the privacy notice page shipped in the assets, or the one asking for consent when
 * needConsent is set, and gives it as a Single of its HTML.
 */
public final class PrivacyNoticeLoader implements Callable {
    public final PrivacyViewModel viewModel;
    public final boolean needConsent;

    public PrivacyNoticeLoader(PrivacyViewModel viewModel, boolean needConsent) {
        this.viewModel = viewModel;
        this.needConsent = needConsent;
    }

    @Override
    public final Object call() throws IOException {
        return read(viewModel.application, needConsent ? "privacy/privacy_notice_consent.html" : "privacy/privacy_notice.html");
    }

    /** A page shipped in the assets, as a Single of its HTML. */
    public static Single<String> read(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Single.just(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
