// Library parts of DelegateHolder (okhttp connection pool, protobuf rope, kotlin-reflect class
// finder and annotation loader, RecyclerView adapter helper, ViewPager2, gms connection and
// measurement receiver/upload, material font callback, lottie network fetch merged by R8), moved
// out of DelegateHolder.java verbatim under the class lines they were written in; no app code
// calls them. Left out of the build.
package app.bridge;

import accessibility.ViewCommand;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import androidx.activity.h_2;
import androidx.appcompat.widget.h4_2;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.v_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.collect.IterableUtils;
import app.collect.ListUtils;
import app.measurement.CampaignParser;
import app.measurement.ConnectionFailedListener;
import app.measurement.LocationFinder;
import app.measurement.LocationListener;
import app.measurement.MeasurementRuntime;
import app.measurement.PlaceRepository;
import app.measurement.ReceiverHost;
import app.measurement.ReferrerTask;
import app.measurement.TaskScheduler;
import app.measurement.TimelineModel;
import app.measurement.UploadCallback;
import app.measurement.UploadHandler;
import bytes.ByteString;
import bytes.RopeByteString;
import collectors.ArrayValueCollector;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import constants.ClassLiteralValue;
import db.ClassId;
import db.FqName;
import db.Name;
import descriptors.PackageFragment;
import descriptors.PackageFragmentProvider;
import descriptors.PackageFragments;
import deserialization.DeserializedPackageFragment;
import events.EventCallback;
import factory.InstanceFactory;
import functions.ArrayFunction;
import gms.PostInitCallback;
import gms.Preconditions;
import gms.ServiceBroker;
import gms.ServiceCallbacks;
import gms.ServiceClient;
import intrinsics.Intrinsics;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;
import kotlinclass.ReflectKotlinClass;
import logging.Logger;
import prefs.SharedPreferenceStore;
import proto.ProtoType;
import proto.ProtoTypeBuilder;
import proto.ProtoTypeTable;
import reflection.ClassLoading;
import reflection.ReflectKotlinClassFactory;
import serialization.ClassData;
import serialization.ClassDataFinder;
import strings.StringUtils;
import tasks.NamedTask;
import tasks.TaskRunner;
import text.font.FontLoadListener;
import util.HttpUtil;
import versions.JvmMetadataVersion;
import visitors.AnnotationVisitor;
import visitors.ArrayArgumentVisitor;

/**
 * Holds only the nested DelegateHolder class and declares no members of its own.
 */
public final class DelegateHolderLibraryParts {
/**
 * Every method casts the one delegate field to the type it needs, so the constructor that filled
 * delegate decides which methods can run; a mismatched call throws ClassCastException.
 */
public final class DelegateHolder implements h4_2, ArrayFunction, ViewCommand, InstanceFactory, FontLoadListener,
        UploadCallback, ChoiceListener, Callback, ClassDataFinder, EventCallback, AnnotationVisitor {

    public DelegateHolder(ReceiverHost receiverHost) {
        // The receiver host is stored as a BroadcastReceiver, and onReceive casts it back to
        // ReceiverHost, so the argument must be both.
        this.delegate = (BroadcastReceiver) receiverHost;
    }

    public DelegateHolder(long keepAliveDuration, TimeUnit timeUnit) {
        Intrinsics.checkParameterIsNotNull(timeUnit, "timeUnit");
        TaskRunner taskRunner = TaskRunner.INSTANCE;
        Intrinsics.checkParameterIsNotNull(taskRunner, "taskRunner");
        Intrinsics.checkParameterIsNotNull(timeUnit, "timeUnit");
        TimelineModel pool = new TimelineModel(0);
        // The keep-alive time is stored in nanoseconds, so 5 minutes becomes 300000000000.
        pool.keepAliveDurationNs = timeUnit.toNanos(keepAliveDuration);
        pool.cleanupQueue = taskRunner.newQueue();
        // The cleanup task is named after HttpUtil.clientName followed by " ConnectionPool", and
        // the pool starts with an empty connection deque.
        String taskName = h_2.q(new StringBuilder(), HttpUtil.clientName, " ConnectionPool");
        pool.cleanupTask = new NamedTask(1, pool, taskName);
        pool.connections = new ArrayDeque<>();
        // A zero or negative keep-alive throws IllegalArgumentException after the pool is built,
        // so no holder is created.
        if (keepAliveDuration <= 0L) {
            String message = h_2.n("keepAliveDuration <= 0: ", keepAliveDuration).toString();
            throw new IllegalArgumentException(message);
        }
        this.delegate = pool;
    }

    public DelegateHolder(ProtoTypeTable typeTable) {
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        List types = typeTable.typeList;
        // When bit 0 of bitField0 is clear, the original type list is kept as it is; when it is
        // set, the list is copied and every type from index firstNullable on is rebuilt as
        // nullable. With firstNullable 2 and four types, indices 2 and 3 become nullable.
        if ((typeTable.bitField0 & 1) == 1) {
            int firstNullable = typeTable.firstNullable;
            Intrinsics.checkNotNullExpressionValue(types, "typeTable.typeList");
            Iterable iterable = (Iterable) types;
            types = new ArrayList(IterableUtils.collectionSizeOrDefault(iterable));
            int index = 0;
            for (Object item : iterable) {
                int nextIndex = index + 1;
                // index goes negative only after int overflow, which throws here instead of
                // marking the wrong types.
                if (index < 0) {
                    ListUtils.throwIndexOverflow();
                    throw null;
                }
                ProtoType type = (ProtoType) item;
                if (index >= firstNullable) {
                    // Types from the first nullable index on are rebuilt as nullable
                    type.getClass();
                    ProtoTypeBuilder builder = ProtoType.newBuilder(type);
                    builder.bitField0 |= 2;
                    builder.nullable = true;
                    type = builder.build();
                    // A rebuilt type that is not fully initialized throws v_2 with its
                    // missing-fields message.
                    if (!type.isInitialized()) {
                        throw new v_2();
                    }
                }
                types.add(type);
                index = nextIndex;
            }
        }
        Intrinsics.checkNotNullExpressionValue(types, "run {\n        val origin\u2026 else originalTypes\n    }");
        this.delegate = types;
    }

    /**
     * Returns true only when a PackageManager exists and the measurement receiver is declared in
     * this app and enabled; an undeclared receiver gives false.
     */
    public static boolean isReceiverEnabled(Context context) {
        Preconditions.checkNotNull(context);
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return false;
            }
            ActivityInfo receiverInfo = packageManager.getReceiverInfo(new ComponentName(context,
                    "com.google.android.gms.measurement.AppMeasurementReceiver"), 0);
            if (receiverInfo != null && receiverInfo.enabled) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Receiver is not declared
        }
        return false;
    }

    @Override
    public boolean advancePage(View view) {
        // The next item is taken from the view passed in, but the scroll goes to the pager held in
        // the SharedPreferenceStore, and only when that pager's t flag is set. The method returns
        // true either way.
        int nextItem = ((ViewPager2) view).getCurrentItem() + 1;
        ViewPager2 viewPager2 = (ViewPager2) ((SharedPreferenceStore) this.delegate).pager;
        if (viewPager2.t) {
            viewPager2.d(nextItem);
        }
        return true;
    }

    public void appendRope(ByteString byteString) {
        // Balanced pieces go onto the stack. Binary search finds the largest minLengthByDepth
        // entry at or below the size: with entries {1,2,3,5,8}, size 6 has insertion point 4, so
        // depthBin is 3 and binEnd is 8.
        if (byteString.isBalanced()) {
            int size = byteString.size();
            int[] minLengths = RopeByteString.minLengthByDepth;
            int binarySearch = Arrays.binarySearch(minLengths, size);
            int depthBin = binarySearch < 0 ? (-(binarySearch + 1)) - 1 : binarySearch;
            int binEnd = minLengths[depthBin + 1];
            Stack stack = (Stack) this.delegate;
            // When the stack is empty or its top is at least binEnd, the piece is pushed with no
            // merging.
            if (stack.isEmpty() || ((ByteString) stack.peek()).size() >= binEnd) {
                stack.push(byteString);
                return;
            }
            // Merge the smaller prefixes on the stack so the rope stays balanced
            int binStart = minLengths[depthBin];
            // Stack entries shorter than binStart are joined under the popped top, older pieces on
            // the left, so the byte order is kept.
            ByteString prefix = (ByteString) stack.pop();
            while (!stack.isEmpty() && ((ByteString) stack.peek()).size() < binStart) {
                prefix = new RopeByteString((ByteString) stack.pop(), prefix);
            }
            RopeByteString rope = new RopeByteString(prefix, byteString);
            // The new rope keeps absorbing stack entries while the top is shorter than the next
            // depth bound for the rope's current length.
            while (!stack.isEmpty()) {
                int[] depthLengths = RopeByteString.minLengthByDepth;
                int ropeSearch = Arrays.binarySearch(depthLengths, rope.totalLength);
                int ropeBin = ropeSearch < 0 ? (-(ropeSearch + 1)) - 1 : ropeSearch;
                if (((ByteString) stack.peek()).size() >= depthLengths[ropeBin + 1]) {
                    break;
                }
                rope = new RopeByteString((ByteString) stack.pop(), rope);
            }
            stack.push(rope);
            return;
        }
        // An unbalanced rope is split and its left half is appended before its right half, so the
        // byte order is kept.
        if (byteString instanceof RopeByteString) {
            RopeByteString rope = (RopeByteString) byteString;
            appendRope(rope.left);
            appendRope(rope.right);
            return;
        }
        // Any other unbalanced ByteString type throws IllegalArgumentException naming its class.
        String valueOf = String.valueOf(byteString.getClass());
        int length = valueOf.length() + 49;
        StringBuilder sb2 = new StringBuilder(length);
        sb2.append("Has a new type of ByteString been created? Found ");
        sb2.append(valueOf);
        throw new IllegalArgumentException(sb2.toString());
    }

    public void applyUpdate(androidx.recyclerview.widget.a_2 op) {
        // op.a values 1, 2, 4 and 8 call Y, b0, c0 and a0 on recyclerView.o with op.b and op.c;
        // any other value is ignored.
        int cmd = op.a;
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        if (cmd == 1) {
            recyclerView.o.Y(op.b, op.c);
        } else if (cmd == 2) {
            recyclerView.o.b0(op.b, op.c);
        } else if (cmd == 4) {
            recyclerView.o.c0(op.b, op.c);
        } else if (cmd == 8) {
            recyclerView.o.a0(op.b, op.c);
        }
    }

    @Override
    public Object createInstance() {
        Constructor constructor = (Constructor) this.delegate;
        try {
            // A null argument array counts as zero arguments. An InvocationTargetException is
            // rethrown with the constructor's own exception as the cause, and
            // IllegalAccessException becomes an AssertionError.
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e.getTargetException());
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    public RecyclerView.ViewHolder findVisibleHolder(int position) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        // Scans children for a holder with this position that is non-null and whose i() is false.
        // The first one whose view is not in h.e is returned at once, while one found in h.e is
        // only kept as a candidate.
        int childCount = recyclerView.h.i();
        RecyclerView.ViewHolder candidate = null;
        for (int index = 0; index < childCount; index++) {
            RecyclerView.ViewHolder holder = RecyclerView.U(recyclerView.h.h(index));
            if (holder != null && !holder.i() && holder.c_2 == position) {
                if (!((ArrayList) recyclerView.h.e).contains(holder.a)) {
                    return holder;
                }
                candidate = holder;
            }
        }
        if (candidate == null) {
            return null;
        }
        // A match that is found only in h.e gives null, with a debug log when n2 is set.
        if (((ArrayList) recyclerView.h.e).contains(candidate.a)) {
            if (!RecyclerView.n2) {
                return null;
            }
            Log.d("SeslRecyclerView", "assuming view holder cannot be find because it is hidden");
            return null;
        }
        return candidate;
    }

    /**
     * i returns -1.
     */
    @Override
    public int i() {
        return -1;
    }

    /**
     * g, j and c report the NestedScrollView's vertical scroll extent, offset and range.
     */
    @Override
    public int g() {
        return ((NestedScrollView) this.delegate).computeVerticalScrollExtent();
    }

    @Override
    public int j() {
        return ((NestedScrollView) this.delegate).computeVerticalScrollOffset();
    }

    @Override
    public int c() {
        return ((NestedScrollView) this.delegate).computeVerticalScrollRange();
    }

    /**
     * Reads the list built by the ProtoTypeTable constructor, so the index must be within that
     * list.
     */
    public ProtoType getTypeAt(int index) {
        return (ProtoType) ((List) this.delegate).get(index);
    }

    @Override
    public boolean a() {
        return false;
    }

    /**
     * The removed range is half-open: start 3 with count 2 covers positions 3 and 4.
     */
    public void markRangeRemoved(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.h.i();
        int positionEnd = positionStart + itemCount;
        for (int index = 0; index < childCount; index++) {
            View child = recyclerView.h.h(index);
            RecyclerView.ViewHolder holder = RecyclerView.U(child);
            // Attached holders in the range whose p() is false get flags 2 and 1024, and their
            // layout params get c set.
            if (holder != null && !holder.p()) {
                int position = holder.c_2;
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2);
                    holder.a(1024);
                    ((androidx.recyclerview.widget.p0_2) child.getLayoutParams()).c = true;
                }
            }
        }
        androidx.recyclerview.widget.u0_2 recycler = recyclerView.e;
        ArrayList cachedViews = recycler.c;
        // Walks the cache from the end, so if recycler.g(index) removes an entry, entries not yet
        // visited do not shift.
        for (int index = cachedViews.size() - 1; index >= 0; index--) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) cachedViews.get(index);
            if (holder != null) {
                int position = holder.c_2;
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2);
                    recycler.g(index);
                }
            }
        }
        // l0 is set once both passes are done.
        recyclerView.l0 = true;
    }

    public void offsetPositionsForInsert(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.h.i();
        for (int index = 0; index < childCount; index++) {
            RecyclerView.ViewHolder holder = RecyclerView.U(recyclerView.h.h(index));
            // Attached holders at or after positionStart whose p() is false move up by itemCount:
            // inserting 2 at 5 moves a holder at 7 to 9 and leaves one at 4 alone. Any move sets
            // h0.f.
            if (holder != null && !holder.p() && holder.c_2 >= positionStart) {
                if (RecyclerView.n2) {
                    Log.d("SeslRecyclerView", "offsetPositionRecordsForInsert attached child " + index + " holder " + holder + " now at position " + (holder.c_2 + itemCount));
                }
                holder.m(itemCount, false);
                recyclerView.h0.f = true;
            }
        }
        ArrayList cachedViews = recyclerView.e.c;
        int size = cachedViews.size();
        // Cached holders get the same shift, with m's second argument true instead of false.
        for (int index = 0; index < size; index++) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) cachedViews.get(index);
            if (holder != null && holder.c_2 >= positionStart) {
                if (RecyclerView.n2) {
                    Log.d("SeslRecyclerView", "offsetPositionRecordsForInsert cached " + index + " holder " + holder + " now at position " + (holder.c_2 + itemCount));
                }
                holder.m(itemCount, true);
            }
        }
        // Requests layout and sets k0 after both passes.
        recyclerView.requestLayout();
        recyclerView.k0 = true;
    }

    public void offsetPositionsForMove(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.h.i();
        int cachedOffset = -1;
        int start;
        int end;
        int inBetweenOffset;
        // Moving from 2 to 5 covers positions 2 to 5: the holder at 2 moves by +3 to 5, and
        // holders at 3 to 5 move by -1. Moving from 5 to 2 sends the holder at 5 to 2 and moves
        // holders at 2 to 4 by +1.
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            end = from;
            start = to;
            inBetweenOffset = 1;
        }
        for (int index = 0; index < childCount; index++) {
            RecyclerView.ViewHolder holder = RecyclerView.U(recyclerView.h.h(index));
            if (holder != null) {
                int position = holder.c_2;
                if (position >= start && position <= end) {
                    if (RecyclerView.n2) {
                        Log.d("SeslRecyclerView", "offsetPositionRecordsForMove attached child " + index + " holder " + holder);
                    }
                    if (holder.c_2 == from) {
                        holder.m(to - from, false);
                    } else {
                        holder.m(inBetweenOffset, false);
                    }
                    recyclerView.h0.f = true;
                }
            }
        }
        androidx.recyclerview.widget.u0_2 recycler = recyclerView.e;
        recycler.getClass();
        int cachedStart;
        int cachedEnd;
        // The cached pass applies the same rule, with cachedOffset -1 for a forward move and 1 for
        // a backward move.
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
        } else {
            cachedEnd = from;
            cachedStart = to;
            cachedOffset = 1;
        }
        ArrayList cachedViews = recycler.c;
        int size = cachedViews.size();
        for (int index = 0; index < size; index++) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) cachedViews.get(index);
            if (holder != null) {
                int position = holder.c_2;
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == from) {
                        holder.m(to - from, false);
                    } else {
                        holder.m(cachedOffset, false);
                    }
                    if (RecyclerView.n2) {
                        Log.d("SeslRecyclerView", "offsetPositionRecordsForMove cached child " + index + " holder " + holder);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.k0 = true;
    }

    @Override
    public void onAnnotationLoaded(Name name, ClassId enumClassId, Name enumEntryName) {
    }

    public void onConnectionResult(ConnectionResult connectionResult) {
        // Only when d is 0 is a service request built, with the client's serviceId, the app
        // package name, an empty bundle, no scopes and the default features. Any other result goes
        // to failedListener if one is set.
        if (connectionResult.d == 0) {
            LocationListener client = (LocationListener) this.delegate;
            client.getClass();
            Collection scopes = Collections.EMPTY_SET;
            Bundle bundle = new Bundle();
            GetServiceRequest getServiceRequest = new GetServiceRequest(client.serviceId);
            getServiceRequest.f = client.context.getPackageName();
            getServiceRequest.i = bundle;
            if (scopes != null) {
                getServiceRequest.h = (Scope[]) scopes.toArray(new Scope[scopes.size()]);
            }
            getServiceRequest.l = getServiceRequest.k = ServiceClient.defaultFeatures;
            try {
                // The broker is read and called under brokerLock; when it is null, the request is
                // only logged and dropped.
                synchronized (client.brokerLock) {
                    ServiceBroker serviceBroker = client.serviceBroker;
                    if (serviceBroker != null) {
                        serviceBroker.getService(new ServiceCallbacks(client, client.disconnectCount.get()), getServiceRequest);
                    } else {
                        Log.w("GmsClient", "mServiceBroker is null, client disconnected");
                    }
                }
            } catch (DeadObjectException e) {
                Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
                Handler handler = client.handler;
                handler.sendMessage(handler.obtainMessage(6, client.disconnectCount.get(), 1));
            } catch (SecurityException e) {
                throw e;
            } catch (RemoteException | RuntimeException e) {
                Log.w("GmsClient", "IGmsServiceBroker.getService failed", e);
                int disconnectCount = client.disconnectCount.get();
                PostInitCallback callback = new PostInitCallback(client, 8, null, null);
                Handler handler = client.handler;
                handler.sendMessage(handler.obtainMessage(1, disconnectCount, -1, callback));
            }
            return;
        }
        ConnectionFailedListener failedListener = ((LocationListener) this.delegate).failedListener;
        if (failedListener != null) {
            failedListener.onConnectionFailed(connectionResult);
        }
    }

    @Override
    public void onFontLoaded(Typeface typeface) {
        com.google.android.material.internal.c textHelper = (com.google.android.material.internal.c) this.delegate;
        // i(false) runs only when m accepts the typeface.
        if (textHelper.m(typeface)) {
            textHelper.i(false);
        }
    }

    @Override
    public void onMemberLoaded(Name name, ClassLiteralValue value) {
    }

    @Override
    public void onPropertyValue(Name name, Object value) {
    }

    public void onReceive(Context context, Intent intent) {
        MeasurementRuntime measurement = MeasurementRuntime.create(context, null);
        PlaceRepository placeRepository = measurement.repository;
        TaskScheduler scheduler = measurement.referrerService;
        MeasurementRuntime.checkInitialized(placeRepository);
        LocationFinder errorLog = placeRepository.logger;
        // A null intent is logged and nothing else happens; actions other than upload and install
        // referrer stop after the debug log.
        if (intent == null) {
            errorLog.log("Receiver called with null intent");
            return;
        }
        String action = intent.getAction();
        LocationFinder debugLog = placeRepository.debugLogger;
        debugLog.logValue(action, "Local receiver got");
        boolean isUpload = "com.google.android.gms.measurement.UPLOAD".equals(action);
        BroadcastReceiver receiver = (BroadcastReceiver) this.delegate;
        // The upload action is passed to the measurement service through doStartService with the
        // same action, and the receiver does no upload itself.
        if (isUpload) {
            Intent serviceIntent = new Intent().setClassName(context, "com.google.android.gms.measurement.AppMeasurementService");
            serviceIntent.setAction("com.google.android.gms.measurement.UPLOAD");
            debugLog.log("Starting wakeful intent.");
            ((ReceiverHost) receiver).doStartService(context, serviceIntent);
            return;
        }
        if ("com.android.vending.INSTALL_REFERRER".equals(action)) {
            // The referrer path first queues a task; any exception from that is logged and the
            // rest still runs.
            try {
                MeasurementRuntime.checkInitialized(scheduler);
                scheduler.execute(new androidx.appcompat.widget.i_2(measurement, placeRepository, 4, false));
            } catch (Exception e) {
                errorLog.logValue(e, "Install Referrer Reporter encountered a problem");
            }
            // doGoAsync is called before the extras are read, and every early return below
            // finishes the pending result when it is not null.
            BroadcastReceiver.PendingResult pendingResult = ((ReceiverHost) receiver).doGoAsync();
            String referrer = intent.getStringExtra("referrer");
            if (referrer == null) {
                debugLog.log("Install referrer extras are null");
                if (pendingResult != null) {
                    pendingResult.finish();
                    return;
                }
                return;
            }
            placeRepository.referrerLogger.logValue(referrer, "Install referrer extras are");
            // Text without "?" is prefixed with it so Uri.parse reads it as a query:
            // "utm_source=x" becomes "?utm_source=x".
            if (!referrer.contains("?")) {
                referrer = referrer.length() != 0 ? "?".concat(referrer) : new String("?");
            }
            Uri uri = Uri.parse(referrer);
            CampaignParser campaigns = measurement.campaigns;
            MeasurementRuntime.checkPresent(campaigns);
            Bundle campaign = campaigns.parseCampaign(uri);
            if (campaign == null) {
                debugLog.log("No campaign defined in install referrer broadcast");
                if (pendingResult != null) {
                    pendingResult.finish();
                    return;
                }
                return;
            }
            // The extra is in seconds and is scaled to milliseconds. A missing timestamp gives 0
            // and is logged, yet the campaign is still queued with that 0.
            long timestampMillis = intent.getLongExtra("referrer_timestamp_seconds", 0L) * 1000;
            if (timestampMillis == 0) {
                errorLog.log("Install referrer is missing timestamp");
            }
            MeasurementRuntime.checkInitialized(scheduler);
            scheduler.execute(new ReferrerTask(measurement, timestampMillis, campaign, context, placeRepository, pendingResult));
        }
    }

    @Override
    public void onReset() {
    }

    /**
     * Every call is forwarded unchanged to onUploadResult, whatever the status or error.
     */
    @Override
    public void reportFailure(String source, int status, IOException error, byte[] body, Map headers) {
        ((UploadHandler) this.delegate).onUploadResult(source, status, error, body, headers);
    }

    @Override
    public ClassData findClass(ClassId classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        FqName packageFqName = classId.getPackageFqName();
        Intrinsics.checkNotNullExpressionValue(packageFqName, "classId.packageFqName");
        // Searches only DeserializedPackageFragments of that package in provider order, returns
        // the first non-null ClassData, and returns null when none has the class.
        Iterator it = ((ArrayList) PackageFragments.packageFragments((PackageFragmentProvider) this.delegate, packageFqName)).iterator();
        while (it.hasNext()) {
            PackageFragment fragment = (PackageFragment) it.next();
            if (fragment instanceof DeserializedPackageFragment) {
                ClassData classData = ((DeserializedPackageFragment) fragment).classDataFinder.findClass(classId);
                if (classData != null) {
                    return classData;
                }
            }
        }
        return null;
    }

    public DelegateHolder loadClass(ClassId classId, JvmMetadataVersion jvmMetadataVersion) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        Intrinsics.checkNotNullParameter(jvmMetadataVersion, "jvmMetadataVersion");
        // Nested names use '$', and the package is prepended unless it is the root: package a.b
        // with relative name Outer.Inner gives "a.b.Outer$Inner".
        String className = StringUtils.replace(classId.getRelativeClassName().asString(), '.', '$');
        if (!classId.getPackageFqName().isRoot()) {
            className = classId.getPackageFqName() + "." + className;
        }
        // Returns null when the class cannot be loaded or the factory gives no ReflectKotlinClass.
        Class loadedClass = ClassLoading.tryLoadClass((ClassLoader) this.delegate, className);
        if (loadedClass != null) {
            ReflectKotlinClass kotlinClass = ReflectKotlinClassFactory.create(loadedClass);
            if (kotlinClass != null) {
                return new DelegateHolder(kotlinClass);
            }
        }
        return null;
    }

    @Override
    public ArrayArgumentVisitor getPropertyVisitor(Name name) {
        // Only the "b" property gets a collector, an ArrayValueCollector built with this and 2;
        // every other name gets null.
        if ("b".equals(name.asString())) {
            return new ArrayValueCollector(this, 2);
        }
        return null;
    }

    @Override
    public AnnotationVisitor visitClass(ClassId classId, Name name) {
        return null;
    }

    public com.airbnb.lottie.LottieResult<com.airbnb.lottie.LottieComposition> fetchComposition(Context context, String url, InputStream inputStream, String contentType, String cacheKey)
            throws IOException {
        // A missing content type is treated as JSON.
        if (contentType == null) {
            contentType = "application/json";
        }
        boolean isZip = contentType.contains("application/zip");
        CacheAndReferrerHelper cacheHelper = (CacheAndReferrerHelper) this.delegate;
        ApiKeyCallback extension;
        com.airbnb.lottie.LottieResult<com.airbnb.lottie.LottieComposition> result;
        if (!isZip && !contentType.contains("application/x-zip") && !contentType.contains("application/x-zip-compressed")
                && !url.split("\\?")[0].endsWith(".lottie")) {
            Logger.debug();
            extension = ApiKeyCallback.JSON;
            // With a cache key, the stream is first saved to a temp file whose name comes from the
            // URL, not the key, and parsed from that file. Without a key, the stream is parsed
            // directly and nothing is written.
            if (cacheKey != null) {
                File file = cacheHelper.saveToCache(url, inputStream, extension);
                result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(file.getAbsolutePath()), url);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null);
            }
        } else {
            Logger.debug();
            extension = ApiKeyCallback.ZIP;
            if (cacheKey != null) {
                File file = cacheHelper.saveToCache(url, inputStream, extension);
                result = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(new FileInputStream(file)), url);
            } else {
                result = LottieCompositionFactory.fromZipStreamSync(new ZipInputStream(inputStream), null);
            }
        }
        // The temp cache file is promoted only after a parse that yields a composition. It is renamed to
        // the same path with ".temp" removed. A failed rename is only logged and the result is
        // still returned.
        if (cacheKey != null && result.getValue() != null) {
            String cacheFileName = CacheAndReferrerHelper.buildCacheFileName(url, extension, true);
            File file = new File(cacheHelper.getNetworkCacheDir(), cacheFileName);
            String finalPath = file.getAbsolutePath().replace(".temp", "");
            File file2 = new File(finalPath);
            boolean renameTo = file.renameTo(file2);
            file2.toString();
            Logger.debug();
            if (!renameTo) {
                Logger.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + ".");
            }
        }
        return result;
    }
}
}
