/*
 * Turns two parallel lists into list rows, each showing the label and icon at the same index. The
 * superclass gets labels, so its size sets the row count, and icons must hold at least that many
 * entries.
 */
package app.consent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.fast.R;

import java.util.ArrayList;

public final class PermissionListAdapter extends ArrayAdapter<Object> {

    public final Context context;

    public final ArrayList labels;

    public final ArrayList icons;

    public PermissionListAdapter(Context context, ArrayList labels, ArrayList icons) {
        super (context, R.layout.permission_item, labels);
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public final View getView (int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        PermissionItemHolder holder;

        // A new row is inflated and its child views are cached in a holder stored as the view's
        // tag. A recycled row reuses that holder and skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.permission_item, parent, false);

            holder = new PermissionItemHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.permission_item_icon);
            holder.text = (TextView) convertView.findViewById(R.id.permission_item_text);

            convertView.setTag(holder);
        } else {
            holder = (PermissionItemHolder) convertView.getTag();
        }

        // The casts expect labels to hold CharSequence values and icons to hold Drawable values;
        // either may be null.
        holder.text.setText((CharSequence) labels.get(position));
        holder.icon.setImageDrawable((Drawable) icons.get(position));

        return convertView;
    }

}
