package app.notice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.consent.PermissionListAdapter;

/**
 * The permission groups the app needs, one row each with the group's label and icon as the
 * system names them. Rows are drawn by PermissionListAdapter.
 */
public final class PermissionsAdapter extends BaseAdapter {
    public static final String[] PERMISSION_GROUPS = {
            "android.permission-group.LOCATION"
    };

    public final PermissionListAdapter rows;

    public PermissionsAdapter(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ArrayList labels = new ArrayList();
        ArrayList icons = new ArrayList();
        for (String group : PERMISSION_GROUPS) {
            String label = null;
            Drawable icon = null;
            try {
                PermissionGroupInfo info = packageManager.getPermissionGroupInfo(group, 0);
                label = info.loadLabel(packageManager).toString();
                icon = info.icon != 0 ? context.getDrawable(info.icon) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            labels.add(label);
            icons.add(icon);
        }
        this.rows = new PermissionListAdapter(context, labels, icons);
    }

    @Override
    public final int getCount() {
        return rows.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return rows.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return rows.getView(position, convertView, parent);
    }
}
