// Library parts of CommonUtils (kotlin-reflect, protobuf, okhttp, SESL floating layout, androidx
// window/EdgeEffect, material date picker internals merged by R8), moved out of CommonUtils.java
// verbatim; no app code calls them. Left out of the build.
package app.util;

import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;
import android.widget.EdgeEffect;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.v_2;
import androidx.recyclerview.widget.RecyclerView;
import annotations.AnnotationEntry;
import annotations.AnnotationList;
import base.SignatureBase;
import bytes.Buffer;
import collect.CollectionExt;
import com.google.android.material.datepicker.j0;
import compat.SdkInfo;
import embedding.EmbeddingAdapter;
import embedding.EmbeddingExtension;
import embedding.EmbeddingInterface;
import embedding.EmbeddingProvider;
import extensions.ExtensionAdapterFactory;
import extensions.ExtensionVersion;
import floating.FloatingLayoutHelper;
import http.Protocol;
import http.TlsVersion;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.WeakHashMap;
import jvm.FieldSignature;
import jvm.MethodSignature;
import labels.LabelPair;
import layout.FloatingLayout;
import listutil.ListUtils;
import lists.CompactList;
import loading.LoaderAdapter;
import math.MathUtils;
import member.MemberKey;
import names.QualifiedName;
import proto.ExtendableMessage;
import proto.Extension;
import proto.ExtensionSet;
import proto.FieldDescriptor;
import proto.FieldMap;
import ranges.IntSpan;
import kotlin.jvm.internal.Intrinsics;
import scopes.ChainedScope;
import scopes.EmptyScope;
import scopes.Scope;
import scopes.WrappedScope;
import scroll.RecyclerScrollTarget;
import scroll.ScrollTarget;
import valrovo.NestedScrollTarget;
import theme.ThemeAttrs;
import types.TypeInfo;

/**
 * Static helpers for several unrelated jobs: reading protobuf extensions, keeping one
 * floating-layout helper per scrolling view, display and edge-effect checks that depend on the SDK
 * level, loading a window-embedding extension, blending colors, encoding HTTP protocol lists,
 * parsing TLS names, merging member scopes, building signature keys and formatting date labels.
 * The only shared state is the pair of WeakHashMaps in FloatingLayoutHelper, guarded by
 * FloatingLayoutHelper.LOCK. registerFloatingLayout and removeFloatingLayout work as a pair: every
 * registered layout should later be removed so its view's helper can be released. toProtocolBytes
 * builds on toProtocolNames, and formatDateRange and formatDateShort build on formatMonthDay and
 * formatYearMonthDay.
 */
public abstract class CommonUtilsLibraryParts {

    public static final Object getExtensionOrNull(ExtendableMessage $this$getExtensionOrNull, Extension extension) {
        Intrinsics.checkNotNullParameter($this$getExtensionOrNull, "<this>");
        Intrinsics.checkNotNullParameter(extension, "extension");
        // Checking hasExtension first turns an absent extension into null, instead of whatever
        // getExtension returns for a missing one.
        if ($this$getExtensionOrNull.hasExtension(extension)) {
            return $this$getExtensionOrNull.getExtension(extension);
        }
        return null;
    }

    public static final Object getRepeatedExtensionOrNull(ExtendableMessage message, Extension extension, int index) {
        Intrinsics.checkNotNullParameter(message, "<this>");
        Intrinsics.checkNotNullParameter(extension, "extension");
        message.verifyExtensionContainingType(extension);
        ExtensionSet extensions = message.extensions;
        FieldDescriptor descriptor = extension.descriptor;
        // Only repeated fields can be indexed; a singular one throws instead of returning null.
        if (!descriptor.isRepeated) {
            throw new IllegalArgumentException("getRepeatedField() can only be called on repeated fields.");
        }
        FieldMap fields = extensions.fields;
        Object value = fields.get(descriptor);
        // A missing list counts as size 0, so any index at or past the size returns null rather
        // than throwing. A negative index still passes this test and then throws from the list
        // read.
        if (index < (value == null ? 0 : ((List) value).size())) {
            message.verifyExtensionContainingType(extension);
            if (!descriptor.isRepeated) {
                throw new IllegalArgumentException("getRepeatedField() can only be called on repeated fields.");
            }
            // The list is read a second time after the containing type is checked again; if it has
            // gone, the index is treated as out of range.
            Object repeated = fields.get(descriptor);
            if (repeated == null) {
                throw new IndexOutOfBoundsException();
            }
            return extension.fromFieldValue(((List) repeated).get(index));
        }
        return null;
    }

    public static FloatingLayoutHelper registerFloatingLayout(FloatingLayout floatingLayout,
            androidx.core.widget.b0_2 floatingView, ScrollTarget scrollTarget) {
        Intrinsics.checkNotNullParameter(floatingLayout, "floatingLayout");
        // With no view there is nothing to track: the layout is not recorded and the shared EMPTY
        // helper is returned.
        if (floatingView == null) {
            return FloatingLayoutHelper.EMPTY;
        }
        FloatingLayoutHelper helper;
        synchronized (FloatingLayoutHelper.LOCK) {
            // The layout to view link is recorded even when the view already has a helper, so
            // removeFloatingLayout can count how many layouts still use that view.
            FloatingLayoutHelper.floatingLayouts.put(floatingLayout, floatingView);
            WeakHashMap helpers = FloatingLayoutHelper.helpers;
            Object existing = helpers.get(floatingView);
            if (existing == null) {
                // For a new view, the scroll target is chosen from the view's own type, replacing
                // the one passed in. The passed target is used only when the view is neither a
                // RecyclerView nor a NestedScrollView.
                if (floatingView instanceof RecyclerView) {
                    scrollTarget = new RecyclerScrollTarget((RecyclerView) floatingView);
                } else if (floatingView instanceof NestedScrollView) {
                    scrollTarget = new NestedScrollTarget((NestedScrollView) floatingView);
                }
                if (scrollTarget != null) {
                    existing = new FloatingLayoutHelper(scrollTarget);
                } else {
                    // A view with no usable scroll target is cached with EMPTY, so later calls for
                    // it skip the type checks.
                    existing = FloatingLayoutHelper.EMPTY;
                }
                helpers.put(floatingView, existing);
            }
            helper = (FloatingLayoutHelper) existing;
        }
        Intrinsics.checkNotNullExpressionValue(helper, "synchronized(lock) {\n   \u2026          }\n            }");
        return helper;
    }

    public static boolean isOnPresentationDisplay(Context context) {
        MathUtils.checkArgument(2, "version");
        // On newer SDK levels every display's flags are scanned, and one display with that flag
        // bit set is enough for true. Older levels fall back to a check on the current
        // configuration.
        if (SdkInfo.version >= androidx.activity.h_2.e(2)) {
            Display[] displays = ((DisplayManager) context.getSystemService("display")).getDisplays();
            for (Display display : displays) {
                if ((display.getFlags() & 131072) != 0) {
                    return true;
                }
            }
            return false;
        }
        return SignatureBase.matchesConfiguration(context.getResources().getConfiguration());
    }

    public static float getEdgeDistance(EdgeEffect edgeEffect) {
        // EdgeEffect has a distance only from Android 12 (S) on; earlier versions always report 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return androidx.core.widget.c.b(edgeEffect);
        }
        return 0.0f;
    }

    public static float onEdgePullDistance(EdgeEffect $this$onEdgePullDistance, float deltaDistance, float displacement) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return androidx.core.widget.c.c($this$onEdgePullDistance, deltaDistance, displacement);
        }
        // Before S the pull goes through the older call, and the whole deltaDistance is reported
        // as used.
        androidx.core.widget.b_2.a($this$onEdgePullDistance, deltaDistance, displacement);
        return deltaDistance;
    }

    public static EmbeddingExtension createEmbeddingExtension(Context context) {
        EmbeddingExtension extension = null;
        // Every failure while probing or building the extension, errors included, is caught and
        // logged, so callers only ever see a result or null.
        try {
            if (ExtensionVersion.getLevel() >= 1 && EmbeddingProvider.isAvailable()) {
                ClassLoader loader = EmbeddingInterface.class.getClassLoader();
                if (loader != null) {
                    extension = new EmbeddingExtension(EmbeddingProvider.getComponent(),
                            new EmbeddingAdapter(new ExtensionAdapterFactory()), new LoaderAdapter(loader), context);
                }
            }
        } catch (Throwable throwable) {
            Log.d("EmbeddingBackend", "Failed to load embedding extension: " + throwable);
        }
        // Null covers four cases: extension level below 1, provider unavailable, no class loader,
        // or a thrown failure.
        if (extension == null) {
            Log.d("EmbeddingBackend", "No supported embedding extension found");
        }
        return extension;
    }

    public static int blendColors(int fromColor, float ratio, int toColor) {
        // Equal colors return at once, which skips the float round trip and any rounding drift.
        if (fromColor == toColor) {
            return fromColor;
        }
        // Alpha stays as it is while red, green and blue go through srgbToLinear before mixing and
        // linearToSrgb afterwards. Masking with 255 after each shift removes sign extension, so
        // alpha 0xFF reads as 1.0 and not as a negative value.
        float fromA = ((fromColor >> 24) & 255) / 255.0f;
        float fromLinearR = srgbToLinear(((fromColor >> 16) & 255) / 255.0f);
        float fromLinearG = srgbToLinear(((fromColor >> 8) & 255) / 255.0f);
        float fromLinearB = srgbToLinear((fromColor & 255) / 255.0f);
        float toLinearR = srgbToLinear(((toColor >> 16) & 255) / 255.0f);
        float toLinearG = srgbToLinear(((toColor >> 8) & 255) / 255.0f);
        float toLinearB = srgbToLinear((toColor & 255) / 255.0f);
        // ratio decides how far each channel moves between the two colors; the same ratio is used
        // for all four channels.
        float a2 = MathUtils.lerp(((toColor >> 24) & 255) / 255.0f, fromA, ratio, fromA);
        float r2 = MathUtils.lerp(toLinearR, fromLinearR, ratio, fromLinearR);
        float g2 = MathUtils.lerp(toLinearG, fromLinearG, ratio, fromLinearG);
        float b2 = MathUtils.lerp(toLinearB, fromLinearB, ratio, fromLinearB);
        // Each channel is scaled back to 0..255, rounded and shifted into place, in the order
        // alpha, red, green, blue.
        return (Math.round(a2 * 255.0f) << 24) | (Math.round(linearToSrgb(r2) * 255.0f) << 16) | (Math.round(linearToSrgb(g2) * 255.0f) << 8) | Math.round(linearToSrgb(b2) * 255.0f);
    }

    public static byte[] toProtocolBytes(List protocols) {
        Intrinsics.checkParameterIsNotNull(protocols, "protocols");
        Buffer result = new Buffer();
        // Names come from toProtocolNames, so HTTP_1_0 never reaches the output.
        Iterator<String> iterator = toProtocolNames(protocols).iterator();
        while (iterator.hasNext()) {
            String protocol = iterator.next();
            // Each name is written as one length byte followed by its UTF-8 text. An 8-character
            // name therefore takes 9 bytes, and the entries follow one another with no separator.
            result.writeByte(protocol.length());
            result.writeUtf8(protocol);
        }
        return result.readByteArray(result.size);
    }

    public static void checkRadix(int radix) {
        // A radix is accepted only if the span from 2 to 36 with step 1 contains it; 37 throws,
        // and the message names both the radix and the span.
        if (!new IntSpan(2, 36, 1).contains(radix)) {
            throw new IllegalArgumentException(androidx.activity.h_2.r("radix ", radix, " was not in valid range ")
                    .append(new IntSpan(2, 36, 1)).toString());
        }
    }

    public static void removeFloatingLayout(FloatingLayout floatingLayout, androidx.core.widget.b0_2 floatingView) {
        Intrinsics.checkNotNullParameter(floatingLayout, "floatingLayout");
        // Removal and the usage check run under the same lock as registration, so no other layout
        // can register the view in between.
        synchronized (FloatingLayoutHelper.LOCK) {
            WeakHashMap floatingLayouts = FloatingLayoutHelper.floatingLayouts;
            floatingLayouts.remove(floatingLayout);
            // The view's helper is released only when no remaining layout maps to that view. If
            // two layouts share a view, removing the first keeps the helper alive.
            if (!floatingLayouts.containsValue(floatingView)) {
                FloatingLayoutHelper floatingLayoutHelper = (FloatingLayoutHelper) FloatingLayoutHelper.helpers.remove(floatingView);
                if (floatingLayoutHelper != null) {
                    floatingLayoutHelper.release();
                }
            }
        }
    }

    public static Scope combineTypes(String message, Collection types) {
        Scope types$checkZeroArgs;
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(types, "types");
        Iterable $this$map$iv = (Iterable) types;
        // Each type contributes its member scope, in the order the collection gives them.
        ArrayList destination$iv$iv = new ArrayList(CollectionExt.sizeOrDefault($this$map$iv));
        for (TypeInfo item$iv$iv : (Iterable<TypeInfo>) $this$map$iv) {
            destination$iv$iv.add(item$iv$iv.getMemberScope());
        }
        CompactList uniqueScopes = ListUtils.toCompactList(destination$iv$iv);
        // Zero scopes give EmptyScope and one scope is returned as it is. Two or more are chained
        // under the message and then wrapped.
        switch (uniqueScopes.count) {
            case 0:
                types$checkZeroArgs = EmptyScope.INSTANCE;
                break;
            case 1:
                types$checkZeroArgs = (Scope) uniqueScopes.get(0);
                break;
            default:
                types$checkZeroArgs = new ChainedScope(message, (Scope[]) uniqueScopes.toArray(new Scope[0]));
                break;
        }
        if (uniqueScopes.count <= 1) {
            return types$checkZeroArgs;
        }
        return new WrappedScope(types$checkZeroArgs);
    }

    public static String formatMonthDay(long milliseconds, Locale locale) {
        // The pattern has no year, so this form only suits dates in a year the reader can assume.
        return j0.b("MMMd", locale).format(new Date(milliseconds));
    }

    public static String formatYearMonthDay(long milliseconds, Locale locale) {
        return j0.b("yMMMd", locale).format(new Date(milliseconds));
    }

    public static ArrayList toProtocolNames(List protocols) {
        Intrinsics.checkParameterIsNotNull(protocols, "protocols");
        Iterable $this$mapNotNullTo$iv$iv = (Iterable) protocols;
        ArrayList destination$iv$iv = new ArrayList();
        for (Object element$iv$iv : $this$mapNotNullTo$iv$iv) {
            Protocol it = (Protocol) element$iv$iv;
            // HTTP_1_0 is dropped before the names are taken; the other protocols keep their
            // order.
            if (it != Protocol.HTTP_1_0) {
                destination$iv$iv.add(element$iv$iv);
            }
        }
        ArrayList destination$iv$iv2 = new ArrayList(CollectionExt.sizeOrDefault(destination$iv$iv));
        for (Protocol item$iv$iv : (ArrayList<Protocol>) destination$iv$iv) {
            destination$iv$iv2.add(item$iv$iv.protocol);
        }
        return destination$iv$iv2;
    }

    public static AnnotationEntry findAnnotation(AnnotationList findAnnotation, QualifiedName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Iterator it = findAnnotation.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // The first entry whose name equals fqName wins; a null name matches only a null
            // fqName.
            if (Intrinsics.areEqual(((AnnotationEntry) next).getFqName(), fqName)) {
                return (AnnotationEntry) next;
            }
        }
        return null;
    }

    public static boolean hasAnnotation(AnnotationList hasAnnotation, QualifiedName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // This goes through the list's own find, not findAnnotation above.
        return hasAnnotation.find(fqName) != null;
    }

    public static MemberKey toSignatureKey(SignatureBase $this$toSignatureKey) {
        String desc2;
        if (!($this$toSignatureKey instanceof MethodSignature)) {
            if ($this$toSignatureKey instanceof FieldSignature) {
                FieldSignature $this$desc = (FieldSignature) $this$toSignatureKey;
                String name = $this$desc.name;
                Intrinsics.checkNotNullParameter(name, "name");
                String desc = $this$desc.desc;
                Intrinsics.checkNotNullParameter(desc, "desc");
                // A field key puts '#' between name and descriptor, so name "count" with
                // descriptor "I" gives "count#I". A method key joins them directly, so "get" with
                // "()I" gives "get()I".
                desc2 = name + "#" + desc;
            } else {
                // Only method and field signatures can be keyed; any other subtype throws.
                throw new v_2(2);
            }
        } else {
            MethodSignature $this$desc3 = (MethodSignature) $this$toSignatureKey;
            String name = $this$desc3.name;
            Intrinsics.checkNotNullParameter(name, "name");
            String desc = $this$desc3.desc;
            Intrinsics.checkNotNullParameter(desc, "desc");
            desc2 = name.concat(desc);
        }
        return new MemberKey(desc2);
    }

    public static TlsVersion parseTlsVersion(String javaName) {
        Intrinsics.checkParameterIsNotNull(javaName, "javaName");
        // Matching is exact and case-sensitive, so "TLSv1.0" or "tlsv1.2" fall to the default
        // branch and throw.
        switch (javaName) {
            case "SSLv3":
                return TlsVersion.SSL_3_0;
            case "TLSv1":
                return TlsVersion.TLS_1_0;
            case "TLSv1.1":
                return TlsVersion.TLS_1_1;
            case "TLSv1.2":
                return TlsVersion.TLS_1_2;
            case "TLSv1.3":
                return TlsVersion.TLS_1_3;
            default:
                throw new IllegalArgumentException("Unexpected TLS version: ".concat(javaName));
        }
    }

    public static LabelPair formatDateRange(Long startDate, Long endDate) {
        // If only one end is known, it is formatted on its own with formatDateShort and the other
        // side stays null.
        if (startDate == null && endDate == null) {
            return new LabelPair(null, null);
        }
        if (startDate == null) {
            return new LabelPair(null, formatDateShort(endDate.longValue()));
        }
        if (endDate == null) {
            return new LabelPair(formatDateShort(startDate.longValue()), null);
        }
        Calendar today = j0.f();
        Calendar startCalendar = j0.g(null);
        startCalendar.setTimeInMillis(startDate.longValue());
        Calendar endCalendar = j0.g(null);
        endCalendar.setTimeInMillis(endDate.longValue());
        // Field 1 is the calendar year. If the range crosses a year boundary, both ends show their
        // year.
        if (startCalendar.get(1) != endCalendar.get(1)) {
            return new LabelPair(formatYearMonthDay(startDate.longValue(), Locale.getDefault()), formatYearMonthDay(endDate.longValue(), Locale.getDefault()));
        }
        // If both ends fall in one year that is not the current one, only the end shows the year,
        // since the start shares it. A range within the current year shows neither year.
        if (startCalendar.get(1) != today.get(1)) {
            return new LabelPair(formatMonthDay(startDate.longValue(), Locale.getDefault()), formatYearMonthDay(endDate.longValue(), Locale.getDefault()));
        }
        return new LabelPair(formatMonthDay(startDate.longValue(), Locale.getDefault()), formatMonthDay(endDate.longValue(), Locale.getDefault()));
    }

    public static String formatDateShort(long date) {
        Calendar today = j0.f();
        Calendar todayOrDate = j0.g(null);
        todayOrDate.setTimeInMillis(date);
        // The year is shown only when the date is not in the current year.
        if (today.get(1) != todayOrDate.get(1)) {
            return formatYearMonthDay(date, Locale.getDefault());
        }
        return formatMonthDay(date, Locale.getDefault());
    }
}
