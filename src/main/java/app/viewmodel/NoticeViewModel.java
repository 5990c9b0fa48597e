/*
 * Loads notices from a content provider into LiveData. loadNotices queries the notices URI newest
 * first, turns each row into a NoticeItem, and posts the list and its size; a row that fails to
 * convert is dropped without stopping the load. The loading, empty and initial-load values start
 * as false, true and true, and loadNotices leaves them unchanged. The API client and settings are
 * only held here.
 */
package app.viewmodel;

import android.app.Application;
import android.database.Cursor;

import com.samsung.android.fast.model.response.NoticeList;

import app.fastapi.ApiFactory;
import app.fastapi.ProfileApi;
import app.valrovo.ContextHolder;
import app.valrovo.ValroVoSettings;
import valrovo.ProviderUris;

import java.util.ArrayList;

public class NoticeViewModel extends androidx.lifecycle.AndroidViewModel {
    public final androidx.lifecycle.MutableLiveData noticesLiveData;
    public final androidx.lifecycle.MutableLiveData loadingLiveData;
    public final androidx.lifecycle.MutableLiveData emptyLiveData;
    public final androidx.lifecycle.MutableLiveData noticeCountLiveData;
    public final ProfileApi api;
    public final ValroVoSettings settings;
    public final ContextHolder contextHolder;
    public boolean initialLoad;

    public NoticeViewModel(Application application) {
        super(application);
        this.noticesLiveData = new androidx.lifecycle.MutableLiveData(null);
        this.loadingLiveData = new androidx.lifecycle.MutableLiveData(Boolean.FALSE);
        this.emptyLiveData = new androidx.lifecycle.MutableLiveData(Boolean.TRUE);
        this.noticeCountLiveData = new androidx.lifecycle.MutableLiveData(Integer.valueOf(0));
        this.api = ApiFactory.createApi(getApplication());
        this.settings = new ValroVoSettings(getApplication());
        this.contextHolder = new ContextHolder(getApplication());
        this.initialLoad = true;
    }

    public final void loadNotices() {
        ContextHolder contextHolder = this.contextHolder;
        ArrayList arrayList = new ArrayList();
        // Rows are sorted by registered_date descending, then by _id descending, so notices
        // sharing a date still come out in a fixed order.
        Cursor query = contextHolder.context.getContentResolver().query(ProviderUris.NOTICES, null, null, null, "registered_date DESC, _id DESC");
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    do {
                        try {
                            // is_read is stored as an integer and only 1 counts as read; any
                            // exception while reading this row skips just this row.
                            arrayList.add(new NoticeList.NoticeItem(query.getInt(query.getColumnIndex("_id")), query.getString(query.getColumnIndex("subject")), query.getString(query.getColumnIndex("url")), query.getLong(query.getColumnIndex("registered_date")), query.getInt(query.getColumnIndex("is_read")) == 1));
                        } catch (Exception e) {
                        }
                    } while (query.moveToNext());
                }
            } catch (Throwable th) {
                // On an error outside the per-row catch, the cursor is closed before rethrowing,
                // and a failure while closing is attached as suppressed so the first error is
                // kept.
                try {
                    query.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        }
        // The normal path closes the cursor here; the error path has already closed it and
        // rethrown.
        if (query != null) {
            query.close();
        }
        // postValue lets this run on a background thread; a null cursor posts an empty list and a
        // count of 0.
        this.noticesLiveData.postValue(arrayList);
        this.noticeCountLiveData.postValue(Integer.valueOf(arrayList.size()));
    }
}
