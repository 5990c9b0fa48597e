/*
 * Feeds a RecyclerView of Wi-Fi connection history: position 0 is a header with a seven-day
 * stacked bar chart and a protected-time title, and each later position shows one session from
 * connections. Binding the header walks dailyGroups and splits each day into gap and session
 * segments colored by protection state. It sums protected time and total connection time into the
 * header's TimelineModel and writes both totals to its settings before drawing the chart. Binding
 * a row compares the session's date with its neighbours for date headers and timeline links, then
 * picks the label, times, status dot and location icon from the session's flags. dailyGroups must
 * be non-null when the header is bound.
 */
package app.notice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.appcompat.widget.j4_2;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.samsung.android.fast.R;
import com.samsung.android.fast.ui.chart.TimelineBarChart;

import app.activity.UiHelper;
import app.device2.DateFormatter;
import app.measurement.TimelineModel;
import app.valrovo.ValroVoSettings;
import app.subscription.TagSpan;
import model.SessionGroup;
import session.DnsSession;
import valrovo.GeoLocation;
import app.util.Strings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class WifiHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * Sessions shown one per row after the header; when null, only the header row exists.
     */
    public ArrayList connections;
    /**
     * Day groups charted in the header; each supplies a startTime and its list of sessions.
     */
    public ArrayList dailyGroups;

    public WifiHistoryAdapter(Context context) {
        this.context = context;
        connections = null;
        dailyGroups = null;
    }

    // position 0 is the chart header, all others are session items
    @Override
    public final int getItemViewType(int i) {
        if (i == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public final int getItemCount() {
        // one extra row for the chart header
        if (connections != null)
            return 1 + connections.size();
        else
            return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        Context context = this.context;

        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.protection_history_wifi_header, parent, false);
            return new WifiTimelineHolder(context, view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.protection_history_wifi_item, parent, false);
            return new WifiHistoryItemHolder(view);
        } else {
            // Only the two types returned by getItemViewType are expected; any other value throws.
            throw new ClassCastException(h_2.l(viewType, "Unknown viewType "));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = this.context;

        if (holder instanceof WifiTimelineHolder) {
            WifiTimelineHolder header = (WifiTimelineHolder) holder;
            ArrayList dailyGroups = this.dailyGroups;

            {
                // The chart is rebuilt from scratch on every header bind, and the holder's
                // TimelineModel carries the totals and the chart data.
                TimelineModel timelineModel = header.timelineModel;

                ArrayList dataSets = new ArrayList<>();
                Context ctx = (Context) timelineModel.context;

                // reset the protected time total
                timelineModel.protectedTime = 0L;
                // Sums the length of every charted session whatever its protection; it is saved as
                // the Wi-Fi connection total.
                long unprotectedTime = 0L;

                ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

                // one empty bar per day of the last week
                for (int i = 0; i < 7; i++) {
                    // An empty stack keeps a day with no data in place, so all seven x slots
                    // exist.
                    float[] vals = new float[0];
                    BarEntry entry = new BarEntry(i, vals);
                    entries.add(entry);
                }

                ArrayList<Integer> _colors = new ArrayList<Integer>();
                Calendar cal = Calendar.getInstance();
                long timeNow = System.currentTimeMillis();
                // The start of today, the reference against which each group's day offset is
                // measured.
                long startTimeToday = DateFormatter.getStartTime(cal, timeNow, 0);
                long dayTime = TimeUnit.DAYS.toMillis(1);

                // Groups are walked from last to first, so if two groups land on the same day, the
                // one with the lower index is processed later and replaces the other's bar.
                for (int i = dailyGroups.size() - 1; i >= 0; i--) {
                    SessionGroup dailyGroup = (SessionGroup) dailyGroups.get(i);
                    long startTime = DateFormatter.getStartTime(cal, dailyGroup.startTime, 0);

                    // Example: a group two days back gives (today0 - day0) / 86,400,000 = 2.
                    // Rounding absorbs a daylight-saving hour; a future day comes out negative, so
                    // it is skipped.
                    int dayCount = (int) Math.round((double) (startTimeToday - startTime) / dayTime);

                    // only days within the last week are charted
                    if (dayCount < 0 || dayCount >= 7) {
                        continue;
                    }

                    // Reverses the offset so today sits at x = 6 and six days ago at x = 0; e.g.
                    // dayCount 2 gives x 4.
                    int dayCount2 = (6 - dayCount);

                    ArrayList<Float> arrayList2 = new ArrayList<Float>();
                    ArrayList<DnsSession> arrayList3 = dailyGroup.sessions;

                    // Sessions are also walked from last to first; startTime begins at the day's
                    // start and then tracks the end of the previous session, so each gap is
                    // measured from that point.
                    for (int j2 = arrayList3.size() - 1; j2 >= 0; j2--) {
                        DnsSession dnsSession = arrayList3.get(j2);
                        // gap before the session, in hours
                        float nextFloat = (dnsSession.startTime - startTime) / 1000.0f / 60.0f / 60.0f;
                        // A gap is pushed with color 0, which is fully transparent, so it takes
                        // height without being seen; e.g. a session at 09:30 gives a 9.5 h
                        // invisible segment.
                        if (nextFloat > 0) {
                            arrayList2.add(Float.valueOf(nextFloat));
                            _colors.add(0);
                        }

                        // session length, in hours
                        float nextFloat2 = (dnsSession.getEndTime(timeNow) - dnsSession.startTime) / 1000.0f / 60.0f / 60.0f;

                        // Only a session of positive length gets a segment, a color and a share of
                        // the totals.
                        if (nextFloat2 > 0) {
                            unprotectedTime = (unprotectedTime + dnsSession.getEndTime(timeNow)) - dnsSession.startTime;
                            arrayList2.add(Float.valueOf(nextFloat2));

                            // VPN is checked before private DNS, so a session with both counts as
                            // VPN-protected; both cases add to protectedTime and differ only in
                            // color.
                            if (dnsSession.vpnConnected) {
                                long time = timelineModel.protectedTime;
                                timelineModel.protectedTime = (time + dnsSession.getEndTime(timeNow)) - dnsSession.startTime;
                                _colors.add(ctx.getResources().getColor(R.color.protection_history_wifi_chart_protected_bg_color, null));
                            } else if (dnsSession.privateDnsOn) {
                                long time2 = timelineModel.protectedTime;
                                timelineModel.protectedTime = (time2 + dnsSession.getEndTime(timeNow)) - dnsSession.startTime;
                                _colors.add(ctx.getResources().getColor(R.color.protection_history_wifi_chart_dns_protection_only_bg_color, null));
                            } else {
                                _colors.add(ctx.getResources().getColor(R.color.protection_history_wifi_chart_unprotected_bg_color, null));
                            }
                        }
                        // The reference advances even for a zero-length session, so the next gap
                        // starts where this one ended.
                        startTime = dnsSession.getEndTime(timeNow);
                    }

                    int j3 = dayCount2;
                    // Copies the boxed segments into the float[] stack that BarEntry takes, one
                    // value per segment in the order they were pushed.
                    float[] fArr = new float[arrayList2.size()];
                    for (int i5 = 0; i5 < arrayList2.size(); i5++) {
                        fArr[i5] = ((Float) arrayList2.get(i5)).floatValue();
                    }
                    float f42 = 0;
                    for (float f3 : fArr) {
                        f42 += f3;
                    }
                    float f52 = f42;
                    float nextFloat3 = j3;
                    // Bar height is the stack sum, e.g. a 9.5 h gap plus a 2 h session gives 11.5.
                    // The x position is the reversed day index.
                    BarEntry barEntry = new BarEntry(nextFloat3, fArr);
                    entries.set(j3, barEntry);
                }

                // store the totals
                ValroVoSettings sWifiSettings = (ValroVoSettings) timelineModel.settings;
                long j4 = timelineModel.protectedTime;
                // Both totals are written as decimal millisecond strings under fixed keys.
                sWifiSettings.putValue("protection_total_time", Long.toString(j4));
                sWifiSettings.putValue("wifi_connection_total_time", Long.toString(unprotectedTime));

                // The data set's stack size ends as the longest stack length over all bars, never
                // below 1.
                BarDataSet barDataSet = new BarDataSet(entries, "Last7daysDataSet");
                // Light-grey shadow, opaque black border, one stack label and no value text.
                barDataSet.setBarShadowColor(Color.rgb(215, 215, 215));
                barDataSet.setBarBorderColor(-16777216);
                barDataSet.setHighLightAlpha(120);
                barDataSet.setStackLabels(new String[]{"Stack"});
                barDataSet.setHighLightColor(Color.rgb(0, 0, 0));
                barDataSet.setDrawValues(false);

                // The flat color list has one entry per pushed segment across all bars, gaps
                // included, in the order the segments were built.
                int[] iArr = new int[_colors.size()];
                for (int i9 = 0; i9 < _colors.size(); i9++) {
                    iArr[i9] = ((Integer) _colors.get(i9)).intValue();
                }

                ArrayList<Integer> colors = new ArrayList();

                for (int i11 = 0; i11 < iArr.length; i11++) {
                    colors.add(iArr[i11]);
                }

                barDataSet.setColors(colors);
                dataSets.add(barDataSet);
                BarData barData = new BarData(dataSets);
                // This 0.85 width is overwritten after the loop, so the bars end up 0.15 wide.
                barData.setBarWidth(0.85f);
                timelineModel.chartData = barData;

                ArrayList arrayList8 = dataSets;
                int i12 = 0;
                while (true) {
                    if (!(i12 < arrayList8.size())) {
                        break;
                    } else {
                        BarDataSet barDataSet2 = (BarDataSet) arrayList8.get(i12);
                        // Value text color 0 is transparent.
                        barDataSet2.setValueTextColor(0);
                        i12++;
                    }
                }
                ((BarData) timelineModel.chartData).setBarWidth(0.15f);
            }

            // The title is the formatted protected duration, a space and the protected label; ttt
            // is the duration's length, so spans over 0..ttt style only the duration.
            String protectedTime = DateFormatter.formatDuration(context, header.timelineModel.protectedTime);
            int ttt = protectedTime.length();
            int bigTextMarginEnd = context.getResources().getDimensionPixelSize(R.dimen.protection_history_title_big_text_margin_end);
            int smallTextSize = context.getResources().getDimensionPixelSize(R.dimen.protection_history_title_small_text_size);
            int bigTextSize = context.getResources().getDimensionPixelSize(R.dimen.protection_history_title_big_text_size);
            int semiBoldFont = context.getResources().getInteger(R.integer.winset_font_semi_bold);
            // Uses the bold weight resource when the system bold-text setting is on, otherwise
            // semibold.
            int boldFont = UiHelper.isBoldTextEnabled(context) ? context.getResources().getInteger(R.integer.winset_font_bold) : semiBoldFont;

            TagSpan tagSpan = new TagSpan(bigTextMarginEnd, 3);
            String totalTimeText = Strings.builder(protectedTime, " ").append(context.getResources().getString(R.string.be_protected)).toString();
            SpannableString span = new SpannableString(totalTimeText);

            // Scales the duration by the big-to-small size ratio; e.g. 48 px over 24 px doubles it
            // against the label.
            span.setSpan(new RelativeSizeSpan((float)bigTextSize / (float)smallTextSize), 0, ttt, 0);
            span.setSpan(new TypefaceSpan(Typeface.create(Typeface.create("sec", 0), boldFont, false)), 0, ttt, 0);
            // The tag span, built with the big-text end margin, covers only the space after the
            // duration.
            span.setSpan(tagSpan, ttt, ttt + 1, 0);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.protection_history_title_text_color, null)), 0, ttt, 0);

            // Render
            TextView newTitleText = header.totalTime;
            newTitleText.setText(span);

            TimelineBarChart newTimelineBarChart = header.barChart;
            newTimelineBarChart.setData((BarData) header.timelineModel.chartData);
            // In RTL locales the chart is mirrored about its vertical axis, so today's bar at x =
            // 6 appears on the left.
            if (UiHelper.isRtlLocale()) {
                newTimelineBarChart.setRotationY(180.0f);
            }
            newTimelineBarChart.invalidate();

        } else if (holder instanceof WifiHistoryItemHolder) {
            WifiHistoryItemHolder item = (WifiHistoryItemHolder) holder;
            ArrayList<DnsSession> connections = this.connections;

            {
                // The header takes position 0, so rows shift down by one: position 3 reads
                // connections index 2 while the offset is 0.
                int position_DEBUG = (position - 1) + WifiHistoryItemHolder.DEFAULT_OFFSET;
                DnsSession current = connections.get(position_DEBUG);
                String dateCurrent = DateFormatter.format("MM/dd/yyyy", current.startTime);
                // A neighbour is null at either end of the list, and that counts as a change of
                // day.
                DnsSession last = (position_DEBUG > 0) ? (DnsSession) connections.get(position_DEBUG - 1) : null;
                DnsSession next = (position_DEBUG < connections.size() - 1) ? (DnsSession) connections.get(position_DEBUG + 1) : null;

                // whether the previous / next session falls on another day
                boolean z = (last == null || !dateCurrent.equals(DateFormatter.format("MM/dd/yyyy", last.startTime))) ? true : false;
                boolean z2 = (next == null || !dateCurrent.equals(DateFormatter.format("MM/dd/yyyy", next.startTime))) ? true : false;

                View v = item.timelineSegment1;
                View v2 = item.timelineSegment0;
                View v3 = item.dateHeaderLayout;

                // The first session of a day shows the date header and hides the upper segments;
                // otherwise the header is removed (GONE) and the segments link this row to the one
                // above.
                if (z) {
                    item.dateHeaderText.setText(DateFormatter.formatDateHeader(context, dateCurrent));
                    v3.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.INVISIBLE);
                    v.setVisibility(View.INVISIBLE);
                }
                else {
                    v3.setVisibility(View.GONE);
                    v2.setVisibility(View.VISIBLE);
                    v.setVisibility(View.VISIBLE);
                }

                v3 = item.timelineSegment3;
                v2 = item.timelineSegment2;

                // Likewise the last session of a day hides the lower segments, INVISIBLE keeping
                // their space, so the line stops at the day's end.
                if (z2) {
                    v2.setVisibility(View.INVISIBLE);
                    v3.setVisibility(View.INVISIBLE);
                } else {
                    v2.setVisibility(View.VISIBLE);
                    v3.setVisibility(View.VISIBLE);
                }

                String locationName = current.getSsid();

                // protection type to string
                String protectDescription = "";
                // Codes 1 to 3 pick a label; any other value leaves it empty, which hides the
                // method text later on.
                int type = current.vpnTriggerMethod;
                switch (type) {
                    case 1:
                        protectDescription = context.getString(R.string.bixby_routine);
                        break;

                    case 2:
                        protectDescription = context.getString(R.string.manually_protected);
                        break;

                    case 3:
                        protectDescription = context.getString(R.string.auto_protected);
                        break;
                }

                String time;
                // An endTime of 0 marks a running session, shown as its start time in the
                // present-format string.
                if (current.endTime != 0) {
                    String startTime = DateFormatter.format("HH:mm", current.startTime);
                    long endTime = current.endTime;
                    String endTimeFormatted = DateFormatter.format("HH:mm", endTime);
                    long startTimeMillis = current.startTime;

                    // a session ending at midnight is shown as 24:00
                    if (endTimeFormatted.equals("00:00") && endTime - startTimeMillis >= 60000) {
                        endTimeFormatted = "24:00";
                    }
                    time = new StringBuilder().append(startTime).append(" - ").append(endTimeFormatted).toString();
                } else {
                    time = String.format(context.getString(R.string.ps_present), DateFormatter.format("HH:mm", current.startTime));
                }

                // Every row takes this branch except an auto-protected (method 3) VPN session at a
                // public location with a known area, and it keeps the SSID as the name.
                if ((!current.publicLocation || TextUtils.isEmpty(current.locationArea) || !current.vpnConnected || current.vpnTriggerMethod != 3)) {
                    // placeholder BSSID and SSID reported when the network details are hidden
                    if (current.bssid.equals("02:00:00:00:00:00")) {
                        if (current.getSsid().equals("<unknown ssid>")) {
                            // When both placeholders match, the name becomes the session's
                            // protection state, checked in the same VPN, DNS, none order as the
                            // chart.
                            if (current.vpnConnected) {
                                locationName = context.getString(R.string.be_protected);
                            } else if (current.privateDnsOn) {
                                locationName = context.getString(R.string.dns_protection_only);
                            } else {
                                locationName = context.getString(R.string.unprotected);
                            }
                        }
                    }
                } else {
                    // A public auto-protected VPN session is titled with its area in brackets, and
                    // its SSID moves to the time line in parentheses.
                    locationName = String.format(context.getString(R.string.near_ps),
                            h_2.q(new StringBuilder("["), current.locationArea, "]"));
                    time = Strings.builder(time, " (").append(current.getSsid()).append(")").toString();
                }

                TextView v_ = item.locationText;
                v_.setText(locationName);

                ImageView locationIcon = item.locationIcon;
                TextView publicText = item.publicText;

                // The icon needs the same three flags but no area; a missing geoLocation counts as
                // an empty GeoLocation, and an invalid one shows the public label instead.
                if (current.publicLocation && current.vpnConnected && current.vpnTriggerMethod == 3) {
                    GeoLocation location = current.geoLocation;
                    if ((location == null ? new GeoLocation() : location).isValid()) {
                        locationIcon.setVisibility(View.VISIBLE);
                        locationIcon.setOnClickListener(new j4_2(context, current));
                        publicText.setVisibility(View.GONE);
                    } else {
                        locationIcon.setVisibility(View.GONE);
                        publicText.setVisibility(View.VISIBLE);
                    }
                } else {
                    publicText.setVisibility(View.GONE);
                    locationIcon.setVisibility(View.GONE);
                }

                item.sessionTimeText.setText(time);
                TextView vpnMethodText = item.vpnMethodText;
                if (!TextUtils.isEmpty(protectDescription)) {
                    vpnMethodText.setText(protectDescription);
                    vpnMethodText.setVisibility(View.VISIBLE);
                } else {
                    vpnMethodText.setVisibility(View.GONE);
                }

                ImageView vImage = item.statusIcon;
                // Dot priority matches the chart: VPN first, then private DNS, then unprotected.
                if (current.vpnConnected) {
                    vImage.setImageDrawable(context.getDrawable(R.drawable.dot_protected));
                } else if (current.privateDnsOn) {
                    vImage.setImageDrawable(context.getDrawable(R.drawable.dot_dns_protection_only));
                } else {
                    vImage.setImageDrawable(context.getDrawable(R.drawable.dot_unprotected));
                }
            }
        }
    }
}
