/*
 * CacheAndReferrerHelper wraps a single target object whose type depends on the constructor used.
 * Each method casts that target to the type it needs, so a method only works on an instance built
 * for it. As a Retrofit callback the target is a NoticeViewModel: on success the stored notices
 * are replaced through a content provider, keeping each notice's read flag, and on success or
 * failure the loading flag is cleared and loadNotices runs. With a ConfigNode root, putNestedValue
 * builds a tree from dotted keys and writeEntries turns such a tree into text.
 */
package app.bridge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.fast.model.response.NoticeList;

import app.config.ConfigNode;
import app.valrovo.AbstractSettings;
import app.valrovo.ContextHolder;
import valrovo.ProviderUris;
import app.viewmodel.NoticeViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter shared by several callbacks; what {@link #target} holds depends on the constructor used.
 */
public final class CacheAndReferrerHelper implements Callback {
    /**
     * This is the only state, set once by a constructor; a mismatched cast in any method throws
     * ClassCastException.
     */
    public final Object target;

    public CacheAndReferrerHelper(Object target) {
        this.target = target;
    }

    /**
     * Kind 20 holds a config root. Any other kind holds a latch with count 1, released by f, g or
     * h (in CacheAndReferrerHelperLibraryParts).
     */
    public CacheAndReferrerHelper(int kind) {
        switch (kind) {
            case 20:
                this.target = new ConfigNode();
                return;
            default:
                this.target = new CountDownLatch(1);
                return;
        }
    }

    /**
     * Writes the node as {@code key="value"} lines, nesting child nodes in {@code name { ... }} blocks.
     */
    public static void writeEntries(ConfigNode node, StringBuilder builder) {
        // Plain values are written before child blocks at each level, e.g. values {a="1"} with
        // child b holding {c=null} gives a="1", then b {, then c=, then }, each on its own line.
        for (Map.Entry entry : node.values.entrySet()) {
            builder.append((String) entry.getKey());
            builder.append('=');
            // A null value writes only the key and '=', while an empty string writes a pair of
            // quotes, so the two stay distinct.
            if (entry.getValue() != null) {
                builder.append("\"");
                // Embedded double quotes get a backslash, so a"b is written as "a\"b".
                builder.append(((String) entry.getValue()).replace("\"", "\\\""));
                builder.append("\"");
            }
            builder.append('\n');
        }
        for (Map.Entry entry : node.children.entrySet()) {
            builder.append((String) entry.getKey());
            builder.append(" {\n");
            writeEntries((ConfigNode) entry.getValue(), builder);
            builder.append("}\n");
        }
    }

    public File getNetworkCacheDir() {
        // The target's d field is used as the Context whose cache directory holds the folder.
        androidx.appcompat.app.v_2 provider = (androidx.appcompat.app.v_2) this.target;
        // getClass() throws NullPointerException early when the target is null.
        provider.getClass();
        File file = new File(((Context) provider.d).getCacheDir(), "lottie_network_cache");

        // A plain file at this path would block directory creation, so it is removed first.
        if (file.isFile()) {
            file.delete();
        }

        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * The target must be a NestedScrollView; pending posts of this action are dropped.
     */
    public void removeCallbacks(Runnable action) {
        ((NestedScrollView) this.target).removeCallbacks(action);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Both the loading and empty flags are posted false before notices are reloaded.
        NoticeViewModel viewModel = (NoticeViewModel) this.target;
        MutableLiveData loading = viewModel.loadingLiveData;
        Boolean done = Boolean.FALSE;
        loading.postValue(done);
        viewModel.emptyLiveData.postValue(done);
        viewModel.loadNotices();
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean successful = response.isSuccessful();
        NoticeViewModel viewModel = (NoticeViewModel) this.target;
        if (successful) {
            viewModel.getClass();
            NoticeList list = (NoticeList) response.body();
            // Cleared on every successful response, even when the body turns out empty.
            viewModel.initialLoad = false;
            // An empty or missing list leaves the stored notices and settings untouched. initialLoad
            // is still cleared.
            if (list != null && list.getNoticeList() != null && list.getNoticeList().size() != 0) {
                AbstractSettings settings = viewModel.settings;
                settings.getClass();
                settings.putValue("notice_updated", Boolean.toString(false));
                // getLastId() must be non-null here, since intValue() is called on it; the id is
                // stored as a decimal string.
                settings.putValue("notice_last_id", Integer.toString(list.getLastId().intValue()));
                ArrayList<NoticeList.NoticeItem> noticeList = list.getNoticeList();
                ContextHolder noticeStore = viewModel.contextHolder;
                noticeStore.getClass();
                if (noticeList != null) {
                    Context context = noticeStore.context;
                    // Carry over the read state of notices that are already stored.
                    for (NoticeList.NoticeItem item : noticeList) {
                        String[] args = new String[2];
                        args[0] = item.getSubject();
                        args[1] = item.getUrl();
                        boolean read = false;
                        // A notice counts as read only if a stored row with the same subject and
                        // url has is_read equal to 1; a null cursor or no row means unread. The
                        // cursor is closed by try-with-resources.
                        try (Cursor cursor = context.getContentResolver()
                                .query(ProviderUris.NOTICES, null, "subject=? AND url=?", args, null)) {
                            if (cursor != null && cursor.moveToFirst()) {
                                read = cursor.getInt(cursor.getColumnIndex("is_read")) == 1;
                            }
                        }
                        item.setRead(read);
                    }

                    // Every stored row is deleted only after read states have been collected;
                    // doing it earlier would reset all of them to unread.
                    context.getContentResolver().delete(ProviderUris.NOTICES, null, null);
                    for (NoticeList.NoticeItem item : noticeList) {
                        if (item == null) {
                            continue;
                        }
                        ContentValues values = new ContentValues();
                        values.put("subject", item.getSubject());
                        values.put("url", item.getUrl());
                        values.put("registered_date", Long.valueOf(item.getRegisteredDate()));
                        values.put("is_read", Integer.valueOf(item.isRead() ? 1 : 0));
                        context.getContentResolver().insert(ProviderUris.NOTICES, values);
                    }
                }
            }
        }

        // Runs for unsuccessful HTTP responses too, but unlike onFailure it does not touch
        // emptyLiveData.
        viewModel.loadingLiveData.postValue(Boolean.FALSE);
        viewModel.loadNotices();
    }

    public void putNestedValue(String key, String value) {
        // Keys that are empty or contain #, braces, =, a quote, newline, tab or space are ignored
        // silently, as those characters would break the format writeEntries produces.
        if (!Pattern.compile("[^#{}=\"\\n\\t ]+").matcher(key).matches()) {
            return;
        }
        // For "net.proxy.host", parent keys are net and proxy and the leaf is host. Trailing dots
        // are dropped by split, and a key made only of dots yields an empty array, so copyOfRange
        // throws.
        String[] keys = key.split("\\.");
        String[] parentKeys = Arrays.copyOfRange(keys, 0, keys.length - 1);
        ConfigNode element = (ConfigNode) this.target;
        for (String parentKey : parentKeys) {
            ConfigNode next = (ConfigNode) element.children.get(parentKey);
            if (next == null) {
                next = new ConfigNode();
                element.children.put(parentKey, next);
            }
            element = next;
        }
        // An earlier value under the same leaf is replaced; a value and a child node may share a
        // name because they live in separate maps.
        element.values.put(keys[keys.length - 1], value);
    }

}
