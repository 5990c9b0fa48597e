/*
 * Gson model for a notice list response, holding the last id and a list of notice items, plus the
 * nested item type. Items take subject, url and registered date from the JSON keys. The read flag
 * and id have no @SerializedName, so Gson matches them by their field names or they are set
 * through constructors and setters. Items order by registered date alone, while equality and hash
 * use subject, url and date together.
 */
package com.samsung.android.fast.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NoticeList {

    @SerializedName("last_id")
    private Integer lastId;
    @SerializedName("notice")
    private ArrayList<NoticeItem> noticeList;

    public NoticeList() {
        // The list stays null, not empty, until Gson or setNoticeList fills it, so callers must
        // check for null.
        noticeList = null;
    }

    public Integer getLastId() {
        return lastId;
    }

    public ArrayList<NoticeItem> getNoticeList() {
        return noticeList;
    }

    public void setLastId(Integer lastId) {
        this.lastId = lastId;
    }

    public void setNoticeList(ArrayList<NoticeItem> noticeList) {
        this.noticeList = noticeList;
    }

    /**
     * Embeds the list's own toString, which prints each item with Object's default form because
     * NoticeItem does not override toString.
     */
    public String toString() {
        return "NoticeList{lastId=" + this.lastId + ", notice=" + this.noticeList + "}";
    }

    public static class NoticeItem implements Comparable<NoticeItem> {

        @SerializedName("subject")
        private String mSubject;
        @SerializedName("url")
        private String mUrl;
        @SerializedName("registered_date")
        private long mRegisteredDate;
        private boolean mIsRead;
        private int mId;

        public NoticeItem(int _id, String _subject, String _url, long _date, boolean _read) {
            this.mId = _id;
            this.mSubject = _subject;
            this.mUrl = _url;
            this.mRegisteredDate = _date;
            this.mIsRead = _read;
        }

        /**
         * Leaves the id at 0, unlike the constructor above.
         */
        public NoticeItem(String _subject, String _url, long _date, boolean _read) {
            this.mSubject = _subject;
            this.mUrl = _url;
            this.mRegisteredDate = _date;
            this.mIsRead = _read;
        }

        /**
         * Items that differ only in id or read flag count as equal.
         */
        public boolean equals(Object obj) {
            boolean z = false;
            if (!(obj instanceof NoticeItem)) {
                return false;
            }
            if (this.mSubject.equals(((NoticeItem) obj).mSubject) && this.mUrl.equals(((NoticeItem) obj).mUrl) && this.mRegisteredDate == ((NoticeItem) obj).mRegisteredDate) {
                z = true;
            }
            return z;
        }

        /**
         * Mixes the same three fields as equals using the multiplier 31. The long date is folded
         * by XORing its high and low 32 bits; for example, date 5 contributes 5. A null string
         * contributes 0.
         */
        public int hashCode() {
            int result = this.mSubject != null ? this.mSubject.hashCode() : 0;
            result = 31 * result + (this.mUrl != null ? this.mUrl.hashCode() : 0);
            result = 31 * result + (int) (this.mRegisteredDate ^ (this.mRegisteredDate >>> 32));
            return result;
        }

        public int getId() {
            return this.mId;
        }

        public long getRegisteredDate() {
            return this.mRegisteredDate;
        }

        public String getSubject() {
            return this.mSubject;
        }

        public String getUrl() {
            return this.mUrl;
        }

        public boolean isRead() {
            return this.mIsRead;
        }

        public void setId(int _id) {
            this.mId = _id;
        }

        public void setRead(boolean _read) {
            this.mIsRead = _read;
        }

        public void setRegisteredDate(long _date) {
            this.mRegisteredDate = _date;
        }

        public void setSubject(String _subject) {
            this.mSubject = _subject;
        }

        public void setUrl(String _url) {
            this.mUrl = _url;
        }

        /**
         * Sorts ascending by date; for example, dates 100 and 200 give -1, so the item dated 100
         * sorts first.
         */
        public int compareTo(NoticeItem noticeItem) {
            return Long.compare(this.mRegisteredDate, noticeItem.mRegisteredDate);
        }
    }
}
