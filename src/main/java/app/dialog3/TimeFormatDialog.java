/*
 * Shows a single-choice list in a MaterialDialogs dialog styled by DefaultDialogStyle, marks the
 * entry at selectedIndex, and closes itself shortly after a pick. The constructor copies the
 * items, builds the dialog around an inflated list layout, and attaches FormatAdapter. Each
 * FormatViewHolder binds one label and compares its position with selectedIndex, which is the
 * state the adapter and holders share. A click moves selectedIndex, refreshes the old row, tells
 * the listener, and posts the dismiss through OverlayController after 300 ms.
 */
package app.dialog3;

import app.util.ListUtils;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.ijoysoftlib.base.BaseActivity;

import app.dialogs.MaterialDialogs;

import overlay.OverlayController;

import app.lockscreen2.DialogHelper;

import res.IdRes;
import res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class TimeFormatDialog {
    private final BaseActivity activity;
    private final FormatAdapter adapter;
    private final List<String> items = new ArrayList<String>();
    private final Dialog dialog;
    private OnItemClickListener listener;
    private int selectedIndex;
    // Blocks repeated clicks until the dialog is shown again.
    private boolean clickable = true;

   public TimeFormatDialog(BaseActivity activity, int titleRes, List<String> items, int selectedIndex) {
        this.activity = activity;
        // When ListUtils.size reports zero, nothing is copied and the dialog has no rows.
        // Otherwise the entries are copied into items, so later changes to the caller's list do
        // not reach the adapter.
        if (ListUtils.size(items) > 0) {
            this.items.addAll(items);
        }

       // selectedIndex is not checked against the list size. A value outside it, such as -1,
       // simply leaves every row unmarked.
       this.selectedIndex   = selectedIndex;
        MaterialDialogs.AlertDialogBuilder builder = DialogHelper.createDialogConfig(activity, new DefaultDialogStyle(activity));
        builder.title = activity.getResources().getString(titleRes);
        builder.dimColor = -570425344;
        builder.customView = View.inflate(activity, LayoutRes.dialogList, null);
        builder.dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        this.dialog = MaterialDialogs.create(activity, builder);
        RecyclerView recyclerView = builder.customView.findViewById(IdRes.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FormatAdapter();
        recyclerView.setAdapter(adapter);
    }

   public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

   public void show() {
        clickable = true;
        // A call made while the dialog is already visible only resets clickable.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

   public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

   public class FormatAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return ListUtils.size(items);
        }

       @Override
       public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof FormatViewHolder) {
                ((FormatViewHolder) viewHolder).bind(items.get(position));
            }
        }

       @Override
       public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new FormatViewHolder(LayoutInflater.from(activity).inflate(LayoutRes.listItem, viewGroup, false));
        }
    }

   public class FormatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AppCompatImageView checkIcon;
        private final TextView labelView;

       FormatViewHolder(View view) {
            super(view);
            checkIcon = view.findViewById(IdRes.icon);
            labelView = view.findViewById(IdRes.label);
            view.setOnClickListener(this);
        }

       public void bind(String label) {
            // The check mark depends on the adapter position, so a recycled holder drops a stale
            // mark when it is bound to another row.
            checkIcon.setSelected(getAdapterPosition() == selectedIndex);
            labelView.setText(label);
        }

       @Override
       public void onClick(View view) {
                if (clickable) {
                    clickable = false;
                    // The new row is marked directly on this holder, not through a rebind. Only
                    // the previous row is refreshed.
                    checkIcon.setSelected(true);
                    int previousSelection = selectedIndex;
                    // Example: with selectedIndex 0 and a click on row 2, selectedIndex becomes 2
                    // and row 0 is rebound, which clears its mark because 0 no longer equals
                    // selectedIndex.
                    selectedIndex = getAdapterPosition();
                    adapter.notifyItemChanged(previousSelection);

                    if (listener != null) {
                        listener.onItemClick(view, getAdapterPosition());
                    }

                    // The 300 ms delay keeps the new mark visible briefly before closing. The
                    // isShowing check skips the dismiss if the dialog was already closed.
                    OverlayController.postDelayed("DismissTimeFormatDialog", new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }, 300L);
                }
        }
    }
}
