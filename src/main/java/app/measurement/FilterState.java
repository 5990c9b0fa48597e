/*
 * Gathers per-filter results for one package and turns them into a result message. applyResult
 * folds each FilterResult into two bit sets, a map of the latest seconds per filter id and a map
 * of seconds lists per filter id. toProto reads those same structures, converts them, and, unless
 * the reset flag is on for the package, merges in the last timestamps of earlier sequence entries
 * found on its builder. Both methods read their flags from the owner's host, cast to
 * MeasurementHost.
 */
package app.measurement;

import collection.CompactMap;

import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.l2_2;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n8_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.s_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.measurement.w5_2;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FilterState {

    public final FilterProcessor owner;
    public final String packageName;
    /**
     * True only for a state made by the two-argument constructor; the seven-argument one sets it
     * false.
     */
    public final boolean primary;
    /**
     * Indexed by filter id; applyResult sets a bit only when a result carries a non-null value, so
     * an unset bit may mean false or never reported.
     */
    public final BitSet boolValues;
    public final BitSet boolOverrides;
    /**
     * Filter id to Long seconds, kept at the largest value applyResult has seen.
     */
    public final CompactMap timestamps;
    /**
     * Filter id to a List of Long seconds; toProto sorts these lists in place.
     */
    public final CompactMap timestampLists;
    /**
     * Null unless passed to the seven-argument constructor; toProto writes it only when non-null.
     */
    public r0_2 resultTemplate;

    public FilterState(FilterProcessor owner, String packageName) {
        this.owner = owner;
        this.packageName = packageName;
        this.primary = true;
        this.boolValues = new BitSet();
        this.boolOverrides = new BitSet();
        this.timestamps = new CompactMap(0);
        this.timestampLists = new CompactMap(0);
    }

    /**
     * Restores a state from earlier values: the bit sets and timestamp map are kept as the passed
     * references, and each entry of previousTimestamps becomes a one-element list, so {3→120}
     * gives {3→[120]}. A null previousTimestamps leaves the lists empty.
     */
    public FilterState(FilterProcessor owner, String packageName, r0_2 resultTemplate, BitSet boolValues,
            BitSet boolOverrides, CompactMap timestamps, CompactMap previousTimestamps) {
        this.owner = owner;
        this.packageName = packageName;
        this.boolValues = boolValues;
        this.boolOverrides = boolOverrides;
        this.timestamps = timestamps;
        this.timestampLists = new CompactMap(0);
        if (previousTimestamps != null) {
            for (Integer key : (Iterable<Integer>) previousTimestamps.keySet()) {
                ArrayList arrayList = new ArrayList();
                arrayList.add((Long) previousTimestamps.get(key));
                this.timestampLists.put(key, arrayList);
            }
        }
        this.primary = false;
        this.resultTemplate = resultTemplate;
    }

    /**
     * The int is always written with primary; list names filter ids whose earlier last timestamp
     * must not be prepended to their current entry, and null excludes none.
     */
    public final d0_2 toProto(int i, List list) {
        ArrayList timestampList;
        List sequenceList;
        l2_2 builder = d0_2.y();
        // Every write to a builder's d is preceded by this check, which calls c() and clears e so
        // that c() runs at most once until e is set again.
        if (builder.e) {
            builder.c();
            builder.e = false;
        }
        d0_2.n((d0_2) builder.d, i);
        if (builder.e) {
            builder.c();
            builder.e = false;
        }
        d0_2.p((d0_2) builder.d, this.primary);
        r0_2 template = this.resultTemplate;
        if (template != null) {
            if (builder.e) {
                builder.c();
                builder.e = false;
            }
            d0_2.s((d0_2) builder.d, template);
        }
        l2_2 resultsBuilder = r0_2.F();
        ArrayList valueBits = MeasurementUtils.bitsToLongs(this.boolValues);
        if (resultsBuilder.e) {
            resultsBuilder.c();
            resultsBuilder.e = false;
        }
        r0_2.v((r0_2) resultsBuilder.d, valueBits);
        ArrayList overrideBits = MeasurementUtils.bitsToLongs(this.boolOverrides);
        if (resultsBuilder.e) {
            resultsBuilder.c();
            resultsBuilder.e = false;
        }
        r0_2.q((r0_2) resultsBuilder.d, overrideBits);
        CompactMap timestampMap = this.timestamps;
        // A null map, possible only through the seven-argument constructor, passes null to r0_2.y
        // instead of an empty list.
        if (timestampMap == null) {
            timestampList = null;
        } else {
            timestampList = new ArrayList(timestampMap.size);
            // One f0_2 per filter id, holding the id and its seconds value.
            for (Integer key : (Iterable<Integer>) timestampMap.keySet()) {
                int intValue = key;
                l2_2 timestampBuilder = f0_2.t();
                if (timestampBuilder.e) {
                    timestampBuilder.c();
                    timestampBuilder.e = false;
                }
                f0_2.n((f0_2) timestampBuilder.d, intValue);
                long longValue = (Long) timestampMap.get(key);
                if (timestampBuilder.e) {
                    timestampBuilder.c();
                    timestampBuilder.e = false;
                }
                f0_2.o((f0_2) timestampBuilder.d, longValue);
                timestampList.add((f0_2) timestampBuilder.e());
            }
        }
        if (resultsBuilder.e) {
            resultsBuilder.c();
            resultsBuilder.e = false;
        }
        r0_2.y((r0_2) resultsBuilder.d, timestampList);
        CompactMap listMap = this.timestampLists;
        if (listMap == null) {
            sequenceList = Collections.emptyList();
        } else {
            sequenceList = new ArrayList(listMap.size);
            for (Integer key : (Iterable<Integer>) listMap.keySet()) {
                l2_2 listBuilder = t0_2.w();
                int intValue2 = key;
                if (listBuilder.e) {
                    listBuilder.c();
                    listBuilder.e = false;
                }
                t0_2.p((t0_2) listBuilder.d, intValue2);
                List values = (List) listMap.get(key);
                if (values != null) {
                    // Sorting mutates the list held in timestampLists, so later applyResult calls
                    // append to an already sorted list.
                    Collections.sort(values);
                    if (listBuilder.e) {
                        listBuilder.c();
                        listBuilder.e = false;
                    }
                    t0_2.r((t0_2) listBuilder.d, values);
                }
                sequenceList.add((t0_2) listBuilder.e());
            }
        }
        n8_2.b();
        // The merge runs only when the reset flag is off for the package and the builder's message
        // reports u(), checked after the template may have been set above.
        if (!((MeasurementHost) this.owner.d).config.isEnabled(this.packageName, BaseSettingsStore.resetTimestampsFlag)
                && ((d0_2) builder.d).u()) {
            List previousResults = ((d0_2) builder.d).v().D();
            if (!previousResults.isEmpty()) {
                // Carry each filter's last previous timestamp over into the new sequence lists.
                ArrayList merged = new ArrayList(sequenceList);
                CompactMap lastTimestamps = new CompactMap(0);
                Iterator it = previousResults.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    t0_2 previous = (t0_2) it.next();
                    // Only previous entries with s() true and at least one value count; the one
                    // kept is the last, at index v() - 1.
                    if (previous.s() && previous.v() > 0) {
                        lastTimestamps.put(Integer.valueOf(previous.t()), Long.valueOf(previous.n(previous.v() - 1)));
                    }
                }
                int index = 0;
                while (index < merged.size()) {
                    t0_2 current = (t0_2) merged.get(index);
                    // Removing the key means each previous timestamp is used at most once and is
                    // not appended again below, even when list excludes that id; an entry without
                    // s() looks up the null key.
                    Long last = (Long) lastTimestamps.remove(current.s() ? Integer.valueOf(current.t()) : null);
                    if (last != null && (list == null || !list.contains(Integer.valueOf(current.t())))) {
                        ArrayList combined = new ArrayList();
                        // The earlier value is prepended only if strictly below n(0): last 100
                        // with n(0) 120 puts 100 ahead of the values from u(), while last 125 adds
                        // nothing before them.
                        if (last < current.n(0)) {
                            combined.add(last);
                        }
                        combined.addAll(current.u());
                        l2_2 currentBuilder = (s0_2) current.l();
                        if (currentBuilder.e) {
                            currentBuilder.c();
                            currentBuilder.e = false;
                        }
                        t0_2.o((t0_2) currentBuilder.d);
                        if (currentBuilder.e) {
                            currentBuilder.c();
                            currentBuilder.e = false;
                        }
                        t0_2.r((t0_2) currentBuilder.d, combined);
                        merged.set(index, (t0_2) currentBuilder.e());
                    }
                    index++;
                }
                // Previous ids that matched no current entry become new entries carrying only the
                // id and that last timestamp.
                Iterator keys = lastTimestamps.keySet().iterator();
                while (true) {
                    if (!keys.hasNext()) {
                        break;
                    }
                    Integer key = (Integer) keys.next();
                    l2_2 extraBuilder = t0_2.w();
                    int intValue3 = key;
                    if (extraBuilder.e) {
                        extraBuilder.c();
                        extraBuilder.e = false;
                    }
                    t0_2.p((t0_2) extraBuilder.d, intValue3);
                    long longValue2 = (Long) lastTimestamps.get(key);
                    if (extraBuilder.e) {
                        extraBuilder.c();
                        extraBuilder.e = false;
                    }
                    t0_2.q((t0_2) extraBuilder.d, longValue2);
                    merged.add((t0_2) extraBuilder.e());
                }
                sequenceList = merged;
            }
        }
        if (resultsBuilder.e) {
            resultsBuilder.c();
            resultsBuilder.e = false;
        }
        // Whichever list was chosen, merged or not, goes into the results, which are then attached
        // to the outer builder.
        r0_2.A((r0_2) resultsBuilder.d, (List) sequenceList);
        if (builder.e) {
            builder.c();
            builder.e = false;
        }
        d0_2.o((d0_2) builder.d, (r0_2) resultsBuilder.e());
        return (d0_2) builder.e();
    }

    /**
     * Reads the filter id through m_2.r() when kind is 0 and through s_2.p() for any other kind,
     * then updates only the parts whose result fields are non-null.
     */
    public final void applyResult(FilterResult result) {
        int filterId;
        switch (result.kind) {
            case 0:
                filterId = ((m_2) result.filter).r();
                break;
            default:
                filterId = ((s_2) result.filter).p();
                break;
        }
        Boolean overrideValue = result.overrideValue;
        if (overrideValue != null) {
            this.boolOverrides.set(filterId, overrideValue.booleanValue());
        }
        Boolean value = result.value;
        if (value != null) {
            this.boolValues.set(filterId, value.booleanValue());
        }
        if (result.timestamp != null) {
            Integer key = Integer.valueOf(filterId);
            CompactMap timestampMap = this.timestamps;
            Long previous = (Long) timestampMap.get(key);
            // Milliseconds are cut to whole seconds and stored only if larger, keeping the
            // maximum: 5,999 ms gives 5, which replaces a stored 4 but not a stored 5.
            long seconds = result.timestamp.longValue() / 1000;
            if (previous == null || seconds > previous.longValue()) {
                timestampMap.put(Integer.valueOf(filterId), Long.valueOf(seconds));
            }
        }
        if (result.sequenceTimestamp != null) {
            CompactMap listMap = this.timestampLists;
            List list = (List) listMap.get(filterId);
            // The list is created and stored on first use, so the clears and adds below act on the
            // instance held in the map.
            if (list == null) {
                list = new ArrayList();
                listMap.put(filterId, list);
            }
            n8_2.b();
            FilterProcessor processor = this.owner;
            MeasurementConfig config = ((MeasurementHost) processor.d).config;
            FlagValue flag = BaseSettingsStore.resetTimestampsFlag;
            String packageName = this.packageName;
            // With the reset flag on, a result of any kind other than 0 empties the filter's list
            // before the new value is added.
            if (config.isEnabled(packageName, flag)) {
                switch (result.kind) {
                    case 0:
                        break;
                    default:
                        list.clear();
                        break;
                }
            }
            w5_2.b();
            MeasurementHost host = (MeasurementHost) processor.d;
            if (host.config.isEnabled(packageName, BaseSettingsStore.dedupeTimestampsFlag)) {
                switch (result.kind) {
                    case 0:
                        // With the dedupe flag on, a kind 0 result whose filter reports v() also
                        // empties the list first.
                        if (!((m_2) result.filter).v()) {
                            break;
                        } else {
                            list.clear();
                            break;
                        }
                    default:
                        break;
                }
            }
            w5_2.b();
            // Under the dedupe flag a value already in the list is skipped; otherwise duplicates
            // are kept, so results at 3,200 and 3,900 ms give [3] or [3, 3].
            if (host.config.isEnabled(packageName, BaseSettingsStore.dedupeTimestampsFlag)) {
                long seconds = result.sequenceTimestamp.longValue() / 1000;
                if (!list.contains(Long.valueOf(seconds))) {
                    list.add(Long.valueOf(seconds));
                }
                return;
            }
            list.add(Long.valueOf(result.sequenceTimestamp.longValue() / 1000));
        }
    }
}
