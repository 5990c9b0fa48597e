package androidx.appcompat.widget;

import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.fast.R;

import java.util.ArrayList;

/**
 * Shows the main screen's tip cards one at a time, in the order they were offered: a offers a
 * card, h shows the first one offered, g drops a card and shows the next. b is the index of the
 * card on screen, -1 while none is.
 */
public final class d0_2 {
    public int b;
    public final ArrayList cards = new ArrayList();
    public ViewGroup container;

    /** Takes the main view anew: the cards of an earlier view are forgotten. */
    public final void d(View mainView) {
        View layout = mainView.findViewById(R.id.main_scroll_layout);
        this.container = layout instanceof ViewGroup ? (ViewGroup) layout : (ViewGroup) mainView;
        this.cards.clear();
        this.b = -1;
    }

    public final void a(View card) {
        if (!this.cards.contains(card)) {
            this.cards.add(card);
        }
    }

    public final void h() {
        if (this.b != -1 || this.cards.isEmpty() || this.container == null) {
            return;
        }
        View card = (View) this.cards.get(0);
        if (card.getParent() instanceof ViewGroup) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
        this.container.addView(card, 0);
        this.b = 0;
        // The card fades in.
        card.setAlpha(0.0f);
        card.animate().alpha(1.0f).setDuration(300L).start();
    }

    public final void g(View card) {
        int index = this.cards.indexOf(card);
        if (index < 0) {
            return;
        }
        this.cards.remove(index);
        if (card.getParent() instanceof ViewGroup) {
            ((ViewGroup) card.getParent()).removeView(card);
        }
        if (index == this.b) {
            this.b = -1;
            h();
        } else if (index < this.b) {
            this.b--;
        }
    }
}
