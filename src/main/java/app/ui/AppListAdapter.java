/*
 * Shows a list of AppEntry rows in a RecyclerView, each with the app's launcher icon, its name and
 * a check box that mirrors the entry's selected flag. onCreateViewHolder inflates the row layout
 * and caches its views in AppViewHolder, and onBindViewHolder fills them through bindItem. Row
 * taps are passed, as a position, to the optional ItemClickListener.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.AppListCallback;
import app.model.AppEntry;

import com.solvizo.litespace.dualapp.R;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter {
    private ItemClickListener listener;
    /**
     * The caller's list object itself is kept, not a copy, so this adapter reads whatever that
     * list holds at bind time.
     */
    private ArrayList<AppEntry> items;
    private Context context;


    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public AppListAdapter(ArrayList<AppEntry> arrayList, Context context, AppListCallback listCallback) {
        this.items = arrayList;
        this.context = context;
    }

    /**
     * Sets every part of the row on each bind, because a recycled holder still carries the icon,
     * text, click handler and check state of the row it showed before.
     */
    private void bindItem(RecyclerView.ViewHolder viewHolder, final int position) {
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        try {
            // The icon is looked up by package name. If the package is gone, the row shows the
            // default icon instead of the one its recycled view held.
            appViewHolder.iconView.setImageDrawable(this.context.getPackageManager().getApplicationIcon(this.items.get(position).getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appViewHolder.iconView.setImageDrawable(this.context.getPackageManager().getDefaultActivityIcon());
        }
        appViewHolder.nameView.setText(this.items.get(position).appName);
        // The handler reports the position captured at bind time, so it stays correct only until
        // the list changes and the row is bound again.
        appViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppListAdapter.this.listener != null) {
                    AppListAdapter.this.listener.onItemClick(position);
                }
            }
        });
        // The check box only reflects the entry's flag; nothing here changes the flag when the box
        // is clicked.
        boolean selected = this.items.get(position).isSelected();
        appViewHolder.checkBox.setChecked(selected);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself;
        // passing the parent still lets the row's layout parameters come from it.
        return new AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_app, viewGroup, false));
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the row's views so findViewById runs once per created view, not once per bind.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        CheckBox checkBox;

        AppViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.img_avatar_app);
            nameView = view.findViewById(R.id.tv_name_app);
            checkBox = view.findViewById(R.id.iv_check);
        }
    }
}
