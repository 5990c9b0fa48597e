// Library parts of ComponentHost (AppCompat/material/RecyclerView/ViewPager2 callbacks, window
// insets, kotlin-reflect package fragment, gson EnumSet creator merged by R8), moved out of
// ComponentHost.java verbatim under the class lines they were written in; no app code calls
// them. Left out of the build.
package app.host;

import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import androidx.appcompat.app.f0_2;
import androidx.appcompat.app.k0_2;
import androidx.appcompat.app.y_2;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SeslImmersiveScrollBehavior;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import r0.a1_2;
import r0.d1_2;
import r0.e0_2;
import r0.j0;
import r0.q0_2;
import r0.r0_2;
import r0.s0_2;
import r9.i_2;
import sa.s_2;
import wa.l_2;
import xa.d_2;

/**
 * Encloses ComponentHost, whose methods each serve one callback interface it implements; each
 * casts the shared target to the type that interface works on, and toString and C branch on kind
 * to choose their case.
 */
public final class ComponentHostLibraryParts {
/**
 * One object stands in for many callbacks: kind selects the case in toString and C, and target
 * holds the object the callbacks act on, such as a RecyclerView, an ArrayList, a ViewPager2 holder
 * or a Type. A caller must set kind and target to match the interface it will call through, since
 * every method casts target without checking.
 */
public final class ComponentHost
        implements r0.k_2, p.g_2, q0.f,
        s0.n_2, c6.m_2,
        f5.a_2, m2.e_2,
        retrofit2.Callback, t5.b_2,
        io.reactivex.functions.Function, fa.o0_2, wa.k_2 {
    // Kind 19 of toString().
    public String toString() {
        // Only kind 19 is handled here: the text is the controller's own text, then ": ", then the
        // key set of the map that qc.c.M returns for controller.l and s_2.p[0]. For example, a map
        // with keys a and b prints as the controller text followed by ": [a, b]".
        switch( this.kind ) {
            case 19: {
                s_2 controller =
                        (s_2) this.target;
                return controller +
                        ": " +
                        ( (Map)
                                qc.c.M(
                                        controller.l,
                                        s_2.p[0] ) ).keySet();
            }
        }
    }

    /**
     * Sets kind to 19 so toString takes its one case. The fragment is passed to i_2.f with the
     * label "packageFragment" before it is stored as target, which toString later casts back to
     * s_2.
     */
    public ComponentHost(s_2 fragment) {
        this.kind = 19;
        i_2.f( fragment, "packageFragment" );
        this.target = fragment;
    }

    /**
     * With kind 1, margins and the guard view of an f0_2 are adjusted and the result of j0.e for
     * the chosen insets is returned. Any other kind treats target as an AppBarLayout and returns
     * the incoming insets unchanged.
     */
    @Override
    public d1_2 C(
            View view,
            d1_2 windowInsets
    ) {
        d1_2 resultInsets = windowInsets;
        switch( this.kind ) {
            case 1: {
                // Moves the action bar below the system window insets and sizes the status guard view.
                int top = windowInsets.d();
                f0_2 actionBarOverlay = (f0_2) this.target;
                actionBarOverlay.getClass();
                // Starts as the incoming top inset. It drops to 0 only at the check further down,
                // and that value becomes both the guard's height and the top of the rebuilt
                // insets.
                int actionBarInsetTop = windowInsets.d();
                View insetTargetView =
                        actionBarOverlay.x;
                boolean showStatusGuard;
                // Margins are only touched when x exists and has margin layout params. Otherwise
                // the guard is simply hidden below.
                if( (insetTargetView != null) &&
                        insetTargetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) actionBarOverlay.x.getLayoutParams();
                    // Records whether any margin of mlp really changed, so setLayoutParams further
                    // down runs only then.
                    boolean topInsetChanged = true;
                    if( actionBarOverlay.x.isShown() ) {
                        // Both rects are made once on first use and reused on later calls, so no
                        // new Rect is allocated on each insets pass.
                        if( actionBarOverlay.f0 == null ) {
                            actionBarOverlay.f0 = new Rect();
                            actionBarOverlay.g0 = new Rect();
                        }
                        Rect rect = actionBarOverlay.f0;
                        Rect insets = actionBarOverlay.g0;
                        // Rect.set takes left, top, right, bottom, so b, d, c and a are read here
                        // as left, top, right and bottom. The same order is used when the insets
                        // are rebuilt further down.
                        rect.set( windowInsets.b(),
                                windowInsets.d(),
                                windowInsets.c(),
                                windowInsets.a() );
                        // View.computeSystemWindowInsets fills insets with the part D applies
                        // locally and returns what remains. rect is then overwritten with the
                        // returned system window insets, and its top, left and right become the
                        // wanted margins.
                        Insets systemWindowInsets =
                                actionBarOverlay.D
                                        .computeSystemWindowInsets( new WindowInsets.Builder().setSystemWindowInsets( Insets.of( rect ) )
                                                        .build(),
                                                insets )
                                        .getSystemWindowInsets();
                        rect.set( systemWindowInsets.left,
                                systemWindowInsets.top,
                                systemWindowInsets.right,
                                systemWindowInsets.bottom );
                        int insetTop = rect.top;
                        int insetLeft = rect.left;
                        int insetRight = rect.right;
                        ViewGroup viewGroup2 = actionBarOverlay.D;
                        WeakHashMap weakHashMap =
                                j0.a;
                        d1_2 rootWindowInsets =
                                e0_2.a( viewGroup2 );
                        // Side insets of D's root window insets, or 0 when it has none. They set
                        // only the guard's side margins, not mlp.
                        int left =
                                rootWindowInsets ==
                                        null ? 0 : rootWindowInsets.b();
                        int right =
                                rootWindowInsets ==
                                        null ? 0 : rootWindowInsets.c();
                        // Equal margins leave topInsetChanged false, so an unchanged inset
                        // triggers no new layout pass.
                        if( mlp.topMargin == insetTop &&
                                mlp.leftMargin == insetLeft &&
                                mlp.rightMargin == insetRight ) {
                            topInsetChanged = false;
                        } else {
                            mlp.topMargin = insetTop;
                            mlp.leftMargin = insetLeft;
                            mlp.rightMargin = insetRight;
                        }
                        Context context = actionBarOverlay.m;
                        // The guard view is created only once, on the first call with a positive
                        // top inset, with its height taken from the new top margin. Later calls
                        // take the else branch and resize it.
                        if( insetTop > 0 && actionBarOverlay.F == null ) {
                            View statusGuard = new View( context );
                            actionBarOverlay.F = statusGuard;
                            statusGuard.setVisibility( 8 );
                            FrameLayout.LayoutParams guardParams = new FrameLayout.LayoutParams( -1,
                                    mlp.topMargin,
                                    51 );
                            guardParams.leftMargin = left;
                            guardParams.rightMargin = right;
                            actionBarOverlay.D.addView( actionBarOverlay.F,
                                    -1,
                                    guardParams );
                        } else {
                            View existingGuard = actionBarOverlay.F;
                            if( existingGuard != null ) {
                                ViewGroup.LayoutParams guardLayoutParams =
                                        existingGuard.getLayoutParams();
                                // The guard is resized only when its height or side margins differ
                                // from the new values, avoiding a layout request on every pass.
                                if( guardLayoutParams.height !=
                                        mlp.topMargin ||
                                        ( (ViewGroup.MarginLayoutParams) guardLayoutParams ).leftMargin !=
                                                left ||
                                        ( (ViewGroup.MarginLayoutParams) guardLayoutParams ).rightMargin !=
                                                right ) {
                                    ( (ViewGroup.MarginLayoutParams) guardLayoutParams ).height =
                                            mlp.topMargin;
                                    ( (ViewGroup.MarginLayoutParams) guardLayoutParams ).leftMargin =
                                            left;
                                    ( (ViewGroup.MarginLayoutParams) guardLayoutParams ).rightMargin =
                                            right;
                                    actionBarOverlay.F.setLayoutParams( guardLayoutParams );
                                }
                            }
                        }
                        insetTargetView = actionBarOverlay.F;
                        boolean hasStatusGuard = insetTargetView != null;
                        // Only a guard that is not visible gets its colour. When bit 8192 of the
                        // window's system UI visibility is set the light guard colour is used,
                        // otherwise the normal one.
                        if( hasStatusGuard && insetTargetView.getVisibility() != View.VISIBLE ) {
                            insetTargetView = actionBarOverlay.F;
                            insetTargetView.setBackgroundColor( (insetTargetView.getWindowSystemUiVisibility() &
                                            8192) !=
                                            0 ? context.getColor(
                                            d.e_2.abc_decor_view_status_guard_light ) : context.getColor(
                                            d.e_2.abc_decor_view_status_guard ) );
                        }
                        // With K and k0 both false and a guard present, the top inset is not
                        // passed on. Instead the guard covers it, and the rebuilt insets carry top
                        // 0.
                        if( !actionBarOverlay.K && hasStatusGuard &&
                                !actionBarOverlay.k0 ) {
                            actionBarInsetTop = 0;
                        }
                        actionBarOverlay.x();
                        View contentView =
                                actionBarOverlay.n.findViewById(
                                        android.R.id.content );
                        // Any side that the content frame already pads has its margin cleared.
                        if( contentView instanceof ContentFrameLayout ) {
                            if( contentView.getPaddingTop() != 0 ) {
                                mlp.topMargin = 0;
                            }
                            if( contentView.getPaddingRight() != 0 ) {
                                mlp.rightMargin = 0;
                            }
                            if( contentView.getPaddingLeft() != 0 ) {
                                mlp.leftMargin = 0;
                            }
                        }
                        View actionBarView =
                                actionBarOverlay.x;
                        if( actionBarView != null ) {
                            View parent = (View) actionBarView.getParent();
                            if( parent != null ) {
                                // getIdentifier looks the id up by name in the parent's own
                                // package. A parent with that id has all three margins cleared.
                                int identifier = parent.getContext()
                                        .getResources()
                                        .getIdentifier(
                                                "sesl_floating_toolbar_layout",
                                                "id",
                                                parent.getContext()
                                                        .getPackageName() );
                                if( parent.getId() == identifier ) {
                                    mlp.topMargin = 0;
                                    mlp.rightMargin = 0;
                                    mlp.leftMargin = 0;
                                }
                            }
                        }
                        showStatusGuard = hasStatusGuard;
                    } else if( mlp.topMargin != 0 ) {
                        mlp.topMargin = 0;
                        showStatusGuard = false;
                    } else {
                        topInsetChanged = false;
                        showStatusGuard = false;
                    }
                    // Margins and guard height are written back only after a real change. The
                    // guard height follows actionBarInsetTop, so it is 0 when the inset was not
                    // taken over.
                    if( topInsetChanged ) {
                        actionBarOverlay.x.setLayoutParams( mlp );
                        View guard = actionBarOverlay.F;
                        if( guard != null ) {
                            ViewGroup.LayoutParams guardHeightParams =
                                    guard.getLayoutParams();
                            if( guardHeightParams.height !=
                                    actionBarInsetTop ) {
                                guardHeightParams.height = actionBarInsetTop;
                                actionBarOverlay.F.setLayoutParams( guardHeightParams );
                            }
                        }
                    }
                } else {
                    showStatusGuard = false;
                }
                // The guard's visibility is set on every call, including when x is missing.
                View guardView = actionBarOverlay.F;
                if( guardView != null ) {
                    guardView.setVisibility( !showStatusGuard ? 8 : 0 );
                }
                // New insets are built only when the top was zeroed. For example, incoming insets
                // (10, 80, 10, 0) with actionBarInsetTop 0 become (10, 0, 10, 0). The builder
                // class depends on SDK_INT being at least 34.
                if( top != actionBarInsetTop ) {
                    int leftInset = windowInsets.b();
                    int rightInset = windowInsets.c();
                    int bottomInset = windowInsets.a();
                    q0_2 builder;
                    if( Build.VERSION.SDK_INT >= 34 ) {
                        builder = new s0_2( windowInsets );
                    } else {
                        builder = new r0_2( windowInsets );
                    }
                    builder.e( g0.b_2.b( leftInset,
                            actionBarInsetTop,
                            rightInset,
                            bottomInset ) );
                    resultInsets = builder.b();
                }
                return j0.e( view, resultInsets );
            }
            default: {
                int styleRes = AppBarLayout.h0;
                a1_2 insetsImpl = windowInsets.a;
                // Insets of type masks 519 and 64 are read and compared with the pair stored at
                // the last call. Only a change logs them and, when a behavior with F set exists,
                // runs O, a0 and F.h(t()).
                g0.b_2 systemInsets = insetsImpl.f( 519 );
                g0.b_2 tappableInsets = insetsImpl.f( 64 );
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                if( !tappableInsets.equals( appBarLayout.f0 ) ||
                        !systemInsets.equals( appBarLayout.g0 ) ) {
                    Log.d( "AppBarLayout", "[onApplyWindowInsets] sysInsets : " + systemInsets +
                            ", tappableInsets : " + tappableInsets );
                    if( AppBarLayout.a( appBarLayout ) != null ) {
                        SeslImmersiveScrollBehavior behavior =
                                AppBarLayout.a( appBarLayout );
                        if( behavior.F != null ) {
                            behavior.O();
                            behavior.a0();
                            behavior.F.h( behavior.t() );
                        }
                    }
                    // Storing the pair makes the next call with equal insets skip the block above.
                    appBarLayout.g0 = systemInsets;
                    appBarLayout.f0 = tappableInsets;
                }
                WeakHashMap weakHashMap2 =
                        j0.a;
                // Insets are kept only when the layout fits system windows, so a non-fitting
                // layout stores null.
                if( !appBarLayout.getFitsSystemWindows() ) {
                    resultInsets = null;
                }
                // The stored insets, the will-not-draw flag and a layout request change only when
                // the insets differ. Drawing is skipped when x is null or the top inset is not
                // positive.
                if( !Objects.equals( appBarLayout.i, resultInsets ) ) {
                    appBarLayout.i = resultInsets;
                    appBarLayout.setWillNotDraw( appBarLayout.x == null ||
                            appBarLayout.getTopInset() <= 0 );
                    appBarLayout.requestLayout();
                }
                return windowInsets;
            }
        }
    }

    @Override // m2.e_2
    public List G0() {
        return (ArrayList) this.target;
    }

    @Override // t5.b_2
    public Object L(
            t5.n_2 componentContainer
    ) {
        return this.target;
    }

    /**
     * True only for a list of exactly one element whose c() is true. An empty list gives false.
     */
    @Override // m2.e_2
    public boolean O0() {
        ArrayList arrayList = (ArrayList) this.target;
        return arrayList.size() == 1 &&
                ( (t2.a_2) arrayList.get( 0 ) ).c();
    }

    /**
     * Checks RecyclerView field o: it is false when o is null, and true only for a
     * LinearLayoutManager, including its subclasses such as GridLayoutManager, or a
     * StaggeredGridLayoutManager.
     */
    @Override
    public boolean a() {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager =
                ( (RecyclerView) this.target ).o;
        if( layoutManager == null ) {
            return false;
        }
        if( layoutManager instanceof LinearLayoutManager ) {
            return true;
        }
        if( layoutManager instanceof StaggeredGridLayoutManager ) {
            return true;
        }
        return false;
    }

    /**
     * The page index comes from the view passed in, but the move is made on the ViewPager2 held in
     * target's g, and only when its t is set. For example, current item 3 calls d(2). The method
     * reports true whether or not it moved.
     */
    @Override
    public boolean b(
            View view
    ) {
        int currentItem = ( (ViewPager2) view ).getCurrentItem() - 1;
        ViewPager2 viewPager2 =
                (ViewPager2)
                        ( (w5.g_2) this.target ).g;
        if( viewPager2.t ) {
            viewPager2.d( currentItem );
        }
        return true;
    }

    @Override
    public int c() {
        return ( (RecyclerView) this.target ).computeVerticalScrollRange();
    }

    /**
     * If e.a.q() is true the panel is closed. Otherwise it is opened only when onPreparePanel for
     * panel 0 returns true, so a refused prepare opens nothing.
     */
    @Override
    public void d(
            p.i_2 menu
    ) {
        k0_2 actionBar = (k0_2) this.target;
        boolean overflowShowing = actionBar.e.a.q();
        y_2 windowCallback = actionBar.f;
        if( overflowShowing ) {
            windowCallback.onPanelClosed( 108, menu );
        } else if( windowCallback.onPreparePanel( 0, null, menu ) ) {
            windowCallback.onMenuOpened( 108, menu );
        }
    }

    /**
     * Always returns false, leaving every menu item click to other handlers.
     */
    @Override
    public boolean e(
            p.i_2 menu,
            MenuItem menuItem
    ) {
        return false;
    }

    /**
     * The list must hold at least one element, since get(0) is read without a size check. The
     * first element's c() picks j2.j_2 with argument 1 over j2.m_2.
     */
    @Override // m2.e_2
    public j2.e_2 e0() {
        ArrayList arrayList = (ArrayList) this.target;
        if( ( (t2.a_2) arrayList.get( 0 )
        ).c() ) {
            return new j2.j_2( 1, arrayList );
        }
        return new j2.m_2( arrayList );
    }

    @Override
    public int g() {
        return ( (RecyclerView) this.target ).computeVerticalScrollExtent();
    }

    @Override
    public void h(
            Typeface typeface
    ) {
        com.google.android.material.internal.c textHelper =
                (com.google.android.material.internal.c) this.target;
        if( textHelper.o( typeface ) ) {
            textHelper.i( false );
        }
    }

    /**
     * Returns the height of the last item's view only when M() equals the adapter's a() minus 1.
     * For example, with a() of 10, M() of 9 gives that view's height and M() of 8 gives -1. It is
     * also -1 when there is no adapter, no layout manager or no view at that position.
     */
    @Override
    public int i() {
        View lastView;
        RecyclerView recyclerView = (RecyclerView) this.target;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter =
                recyclerView.getAdapter();
        if( adapter == null ) {
            return -1;
        }
        int lastPosition = recyclerView.M();
        if( lastPosition != adapter.a() - 1 ) {
            return -1;
        }
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager =
                recyclerView.getLayoutManager();
        return( ( layoutManager == null ||
                ( lastView = layoutManager.q( lastPosition ) ) == null ) ? -1 : lastView.getHeight() );
    }

    @Override
    public int j() {
        return ( (RecyclerView) this.target ).computeVerticalScrollOffset();
    }

    /**
     * n, o and q ignore their input, and p returns null, so those entries are skipped.
     */
    @Override // wa.k_2
    public void n() {
    }

    @Override // wa.k_2
    public void o(
            db.f name,
            ib.f classLiteral
    ) {
    }

    @Override // wa.k_2
    public wa.k_2 p(
            db.b_2 classId,
            db.f name
    ) {
        return null;
    }

    @Override // wa.k_2
    public void q(
            db.f name,
            db.b_2 enumClassId,
            db.f enumEntryName
    ) {
    }

    /**
     * Keys "data" and "filePartClassNames" share xa.c mode 0, "strings" gets mode 1, and any other
     * key gets null.
     */
    @Override // wa.k_2
    public l_2 r(
            db.f name
    ) {
        String key = name.b();
        if( "data".equals( key ) || "filePartClassNames".equals( key ) ) {
            return new xa.c( this,
                    0 );
        }
        if( "strings".equals( key ) ) {
            return new xa.c( this,
                    1 );
        }
        return null;
    }

    /**
     * "version" is stored in target's a only when the value is an int array; any other value is
     * dropped. "multifileClassName" stores a String or null, and every other key is ignored.
     */
    @Override // wa.k_2
    public void s(
            db.f name,
            Object object
    ) {
        String key =
                name.b();
        if( "version".equals( key ) ) {
            if( object instanceof int[] ) {
                ( (d_2) this.target ).a =
                        (int[]) object;
                return;
            }
            return;
        }
        if( "multifileClassName".equals(
                key ) ) {
            ( (d_2) this.target ).b =
                    object instanceof String ? (String) object :
                            null;
        }
    }

    /**
     * Returns an empty EnumSet for the enum class given as the first type argument. For example,
     * EnumSet of some enum E gives EnumSet.noneOf(E.class). A raw type, or an argument that is not
     * a Class such as a wildcard, throws a6.n_2.
     */
    @Override
    public Object t() {
        Type type = (Type) this.target;
        if( !( type instanceof ParameterizedType ) ) {
            throw new a6.n_2(
                    "Invalid EnumSet type: " + type.toString() );
        }
        Type elementType = ( (ParameterizedType) type ).getActualTypeArguments()[0];
        if( !( elementType instanceof Class ) ) {
            throw new a6.n_2(
                    "Invalid EnumSet type: " + type.toString() );
        }
        return EnumSet.noneOf( (Class) elementType );
    }
}
}
