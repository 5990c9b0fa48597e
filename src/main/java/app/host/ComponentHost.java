/*
 * Bundles several small callback behaviours behind one object whose target field holds the
 * collaborator each method casts and acts on. Retrofit results update either a network or a refund
 * view model, chosen by kind. An RxJava function folds four values into one boolean. Two methods
 * keep a scan-history table in a content provider trimmed and timestamped, and a
 * preferences-backed check reports whether a daily action is due. A consent callback either starts
 * an asynchronous view-model task or refreshes activation state, so the constructor used must
 * match the methods later called.
 */
package app.host;

import callbacks.ErrorRunnable;

import logging.Logger;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.accessibility.AccessibilityNodeInfo;

import valrovo.ProviderUris;

import com.samsung.android.fast.common.WifiAccessPointScanJobService;

import app.subscription.MainFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.viewmodel.MainViewModel;
import app.viewmodel.MainViewModelCallback;
import app.viewmodel.MainViewModelTask;
import app.viewmodel.NetworkViewModel;
import app.viewmodel.RefundViewModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A single host for many unrelated callbacks: each method casts target to the type it expects, so
 * calling a method meant for another kind fails with ClassCastException. Only onFailure,
 * onResponse and toString branch on kind; every other method assumes its target type.
 */
public final class ComponentHost
        implements retrofit2.Callback, io.reactivex.functions.Function {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    /**
     * The runtime type of this collaborator must match what the invoked method casts it to; it
     * stays null after the no-argument constructor.
     */
    public Object target;
    public static ComponentHost instance;

    /**
     * Opens a preferences file in private mode (0), which is the target markDailyIfDue expects.
     */
    public ComponentHost(Context context) {
        this.kind = 0;
        this.target =
                context.getSharedPreferences(
                        "FirebaseAppHeartBeat",
                        0 );
    }
    public ComponentHost(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    /**
     * Target stays null, so only methods that never touch it, such as toString, work on an
     * instance built this way.
     */
    public ComponentHost() {
        this.kind = 4;
    }

    public static ComponentHost obtainCollectionInfo(
            int rowCount,
            int columnCount,
            int selectionMode
    ) {
        // Wraps a non-hierarchical collection description built from the given row, column and
        // selection-mode values.
        return new ComponentHost(
                16,
                AccessibilityNodeInfo.CollectionInfo.obtain( rowCount, columnCount, false, selectionMode ) );
    }

    @Override // io.reactivex.functions.Function
    public Object apply(
            Object obj
    ) {
        // A non-array input fails on this cast, and any length other than four reaches the
        // exception below.
        Object[] objArr = (Object[]) obj;
        if( objArr.length == 4 ) {
            Object first = objArr[0];
            Object second = objArr[1];
            Object third = objArr[2];
            Object fourth = objArr[3];
            ( (ErrorRunnable) this.target ).getClass();
            Boolean fourthFlag = (Boolean) fourth;
            // Only the first three elements decide the result, which is true only if all three are
            // true; {true, true, false, any} gives false.
            return( ( (Boolean) first ).booleanValue() &&
                    ( (Boolean) second ).booleanValue() &&
                    ( (Boolean) third ).booleanValue() );
        }
        throw new IllegalArgumentException(
                "Array of size 4 expected but got " + objArr.length );
    }

    /**
     * Deletes at most one row per call and only when the table holds more than 50 rows, so a
     * 53-row table needs three calls to get back to 50.
     */
    public void trimScanHistory() {
        WifiAccessPointScanJobService wifiAccessPointScanJobService =
                (WifiAccessPointScanJobService) this.target;
        // Sorting by count and then by time puts the least-counted entry, oldest among ties,
        // first; that row is the one deleted.
        Cursor query =
                wifiAccessPointScanJobService.getContentResolver()
                        .query( ProviderUris.FOURSQUARE_SEARCHES,
                                null,
                                null,
                                null,
                                "count ASC, time ASC" );
        if( query != null ) {
            try {
                // A count above 50 guarantees a row, but moveToFirst is still needed to position
                // the cursor before reading _id.
                if( query.getCount() > 50 &&
                        query.moveToFirst() ) {
                    wifiAccessPointScanJobService.getContentResolver()
                            .delete( ProviderUris.FOURSQUARE_SEARCHES,
                                    "_id=?",
                                    new String[]{String.valueOf( query.getInt( query.getColumnIndex( "_id" ) ) )} );
                }
            } catch( Throwable error ) {
                // The cursor is closed before rethrowing, and any close error is attached as
                // suppressed so the original error is the one propagated.
                try {
                    query.close();
                } catch( Throwable closeError ) {
                    error.addSuppressed( closeError );
                }
                throw error;
            }
        }
        // Closes the cursor on the normal path; the catch block has already closed it before
        // rethrowing on failure.
        if( query != null ) {
            query.close();
        }
    }

    /**
     * Stores nowMs and returns true when key is absent or at least 86,400,000 ms have passed; a
     * stored 1,000 with nowMs 86,401,000 gives true, while 86,400,999 gives false.
     */
    public boolean markDailyIfDue(
            String key,
            long nowMs
    ) {
        // Holding the lock across read and write stops two threads sharing this instance from both
        // seeing the same key as due, since apply updates the in-memory values at once.
        synchronized( this ) {
            if( !( (SharedPreferences) this.target ).contains( key ) ) {
                ( (SharedPreferences) this.target ).edit()
                        .putLong( key, nowMs )
                        .apply();
                return true;
            } else if( ( nowMs -
                    ( (SharedPreferences) this.target ).getLong( key, -1L ) ) >= 86400000L ) {
                ( (SharedPreferences) this.target ).edit()
                        .putLong( key, nowMs )
                        .apply();
                return true;
            }
        }
        return false;
    }

    /**
     * Sets time to the current clock and count to scanCount on the row whose _id is scanId; an
     * IllegalArgumentException from the provider is caught and the method returns normally.
     */
    public void updateScanRecord(
            int scanId,
            int scanCount
    ) {
        ContentValues contentValues = new ContentValues();
        contentValues.put( "_id", Integer.valueOf( scanId ) );
        contentValues.put( "time", System.currentTimeMillis() );
        contentValues.put( "count", Integer.valueOf( scanCount ) );
        try {
            ( (WifiAccessPointScanJobService) this.target ).getContentResolver()
                    .update( ProviderUris.FOURSQUARE_SEARCHES,
                            contentValues,
                            "_id=?",
                            new String[]{String.valueOf( scanId )} );
        } catch( IllegalArgumentException unused ) {
        }
    }

    @Override // retrofit2.Callback
    public void onFailure(
            Call call,
            Throwable error
    ) {
        // Kind 13 means the target is a NetworkViewModel; every other kind is treated as a
        // RefundViewModel.
        switch( this.kind ) {
            case 13: {
                NetworkViewModel networkViewModel =
                        (NetworkViewModel) this.target;
                // Posts -1, the same failure result onResponse uses for an unsuccessful response,
                // and clears the in-progress status.
                networkViewModel.resultLive.postValue( -1 );
                networkViewModel.statusLive.postValue( Boolean.FALSE );
                return;
            }
            default: {
                RefundViewModel refundViewModel =
                        (RefundViewModel) this.target;
                // A transport failure clears the refunding flag and posts -1 as the refund event.
                refundViewModel.refunding.postValue( Boolean.FALSE );
                refundViewModel.refundEvents.postValue( -1 );
                return;
            }
        }
    }

    @Override // retrofit2.Callback
    public void onResponse(
            Call call,
            Response response
    ) {
        switch( this.kind ) {
            case 13: {
                boolean isSuccessful = response.isSuccessful();
                NetworkViewModel viewModel =
                        (NetworkViewModel) this.target;
                if( isSuccessful ) {
                    // Posts 0 for a successful response and -1 otherwise, and statusLive goes
                    // false in both cases.
                    viewModel.resultLive.postValue( 0 );
                } else {
                    viewModel.resultLive.postValue( -1 );
                }
                viewModel.statusLive.postValue( Boolean.FALSE );
                return;
            }
            default: {
                boolean isSuccessful2 = response.isSuccessful();
                RefundViewModel viewModel =
                        (RefundViewModel) this.target;
                // Only a successful response sets order status 4 and posts 0; an unsuccessful one
                // posts no refund event.
                if( isSuccessful2 ) {
                    viewModel.settings.setOrderStatus( 4 );
                    viewModel.refundEvents.postValue( 0 );
                }
                // The refunding flag is cleared whether or not the call succeeded.
                viewModel.refunding.postValue( Boolean.FALSE );
                return;
            }
        }
    }

    @Override
    public String toString() {
        // No kind has its own case, so this always returns Object's default string.
        switch( this.kind ) {
            default: {
                return super.toString();
            }
        }
    }

    public void onUserConsentResult(
            boolean consentGiven
    ) {
        try {
            Logger.log( "MainFragment.checkRunActivationResult: userConsentDone callback" );
            MainFragment mainFragment =
                    (MainFragment) this.target;
            MainViewModel viewModel =
                    mainFragment.quotaTask;
            // Without a view model there is nothing to update, so the callback returns with no
            // effect.
            if( viewModel == null ) {
                return;
            }
            if( consentGiven ) {
                MainViewModelTask task = new MainViewModelTask( viewModel, 6 );
                // Defer builds the task only when subscribed; work runs on the io scheduler and
                // results are delivered on the main thread.
                Single single =
                        Single.defer( task ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
                ErrorRunnable onError = new ErrorRunnable( 13 );
                MainViewModelCallback onSuccess = new MainViewModelCallback( viewModel, 1 );
                Disposable observer = single.subscribe( onSuccess, onError );
                // Adding the subscription to the view model's disposables lets disposing that
                // container cancel the pending task.
                viewModel.disposables.add( observer );
            } else {
                // Without consent, the status is refetched, activation is refreshed, statusFetched
                // is reset, and the connection control is enabled only while activation is
                // running.
                viewModel.fetchStatus();
                mainFragment.quotaTask.refreshActivation( true );
                mainFragment.quotaTask.statusFetched = false;
                mainFragment.setConnectionEnabled( mainFragment.isActivationRunning() );
            }
        } catch( Throwable error ) {
            throw error;
        }
    }
}
