package a1;

import app.consent.ChoiceListener;
import app.subscription.MainFragment2;

/**
 * Answer of the enhanced-privacy purchase prompt on the main screen: whatever the answer, the
 * switch shows the stored setting again.
 */
public final class a_2 implements ChoiceListener {
    public final MainFragment2 fragment;

    public a_2(MainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChoice(boolean consent) {
        fragment.enhancePrivacySwitch.setChecked(fragment.prefs.isEnhanceYourPrivacy());
    }
}
