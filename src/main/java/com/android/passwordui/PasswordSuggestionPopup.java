/*
 * Shows a drop-down list of preset strings under a given view and reports the tapped entry to a
 * listener. show builds the list and the PopupWindow once, sizing the window from the screen
 * width, the anchor's padding and the offsets, and reuses it on later calls until dismissPopup
 * clears it. The items list is shared by the adapter and every view holder. A tap dismisses the
 * popup and then calls the OnSuggestionClickListener, passing an empty string for the last entry.
 */
package com.android.passwordui;

import app.util.SafeStrings;

import app.util.ScreenUtils;

import res.AppResources;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PasswordSuggestionPopup {

    /**
     * A raw list of Strings, filled only by populateItems and read by the adapter and the holders,
     * which cast each entry back to String.
     */
    private final List items = new ArrayList<>();

    protected PopupWindow popupWindow;
    protected SuggestionAdapter adapter;

    /**
     * Null means not set. show replaces a null offset with a default that depends on the anchor's
     * whiteText flag and stores it, so that default stays for every later show even if whiteText
     * changes.
     */
    protected Integer horizontalOffset;
    protected Integer verticalOffset;
    protected Integer endOffset;

    protected OnSuggestionClickListener itemClickListener;

    private final Context context;
    private final SecretGuardView anchorView;

    public PasswordSuggestionPopup(Context context, SecretGuardView anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    /**
     * Setting popupWindow to null is what makes the next show rebuild the window and rerun
     * populateItems, picking up a changed questionAnswer. A window closed by an outside touch
     * keeps the field set, so the next show reuses it with the old list.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            popupWindow = null;
        }
    }

    protected void populateItems() {
        items.clear();

        items.add(context.getResources().getString(StringRes.suggestionOption1));
        items.add(context.getResources().getString(StringRes.suggestionOption2));
        items.add(context.getResources().getString(StringRes.suggestionOption3));
        items.add(context.getResources().getString(StringRes.suggestionOption4));
        items.add(context.getResources().getString(StringRes.suggestionOption5));
        items.add(context.getResources().getString(StringRes.suggestionOption6));
        items.add(context.getResources().getString(StringRes.suggestionOption7));
        items.add(context.getResources().getString(StringRes.customSuggestionOption));

        // insert the current value before the last entry unless it is already listed
        String questionAnswer = anchorView.questionAnswer;
        // With eight presets and an answer that matches none of them, the answer lands at index 7
        // and the custom option moves to index 8, nine rows in all. An answer equal to a preset
        // leaves eight rows, and a null or empty answer adds nothing.
        if (!TextUtils.isEmpty(questionAnswer)) {
            for (Object item : items) {
                if (((String) item).equals(questionAnswer)) {
                    // Returning ends the whole method, so any step placed after the insert would
                    // also be skipped when the answer matches.
                    return;
                }
            }
            items.add(items.size() - 1, questionAnswer);
        }
    }

    public void setOnItemClickListener(OnSuggestionClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setHorizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public void setEndOffset(Integer endOffset){
        this.endOffset = endOffset;
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    /**
     * The popup drops down from the contentView argument, not from anchorView. anchorView supplies
     * only padding, flags and the current answer.
     */
    public void show(View contentView) {
        if (this.popupWindow == null) {
            populateItems();

            View layout = View.inflate(this.context, LayoutRes.popupLayout, null);

            RecyclerView recyclerView = layout.findViewById(ViewIds.suggestionList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
            // The assignment runs before setAdapter, so adapter is already set when bind and
            // onClick call adapter.getItemCount().
            recyclerView.setAdapter(this.adapter = new SuggestionAdapter());
            // Halving the sum of start and end padding and doubling it below subtracts that sum
            // rounded down to an even number: padding of 47 and 48 gives 95 / 2 = 47, so 94 px are
            // removed.
            int totalPadding = (anchorView.contentView.getPaddingStart() + anchorView.contentView.getPaddingEnd()) / 2;

            int width;
            int newBg;
            if (anchorView.whiteText) {
                if (this.horizontalOffset == null) {
                    this.horizontalOffset = 0;
                }
                if (this.endOffset == null) {
                    endOffset = 0;
                }
                // With screen width 1080 and padding 48 on each side, totalPadding is 48, and with
                // the default offsets of 0 the width is 1080 - 96 = 984.
                width = ScreenUtils.getScreenWidth(this.context) - totalPadding*2 - horizontalOffset - endOffset;
                newBg = anchorView.nightMode ? DrawableRes.popupBgWhiteTextNight : DrawableRes.popupBgWhiteText;
            } else {
                if (this.horizontalOffset == null) {
                    this.horizontalOffset = -9;
                }
                if (this.endOffset == null) {
                    endOffset = -10;
                }
                // The negative defaults widen the popup: 1080 - 96 - (-9) - (-10) = 1003 for the
                // same screen and padding. The -9 horizontal offset also shifts the popup left of
                // contentView.
                width = ScreenUtils.getScreenWidth(this.context) - totalPadding*2 - horizontalOffset - endOffset;
                newBg = anchorView.nightMode ? DrawableRes.popupBgNight : DrawableRes.popupBg;
            }

            if (this.verticalOffset == null) {
                this.verticalOffset = ScreenUtils.dpToPx(this.context, 6.0F);
            }
            // The last argument makes the window focusable; its height wraps the list.
            popupWindow = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            layout.setElevation(16f);
            layout.setBackground(AppResources.getDrawable(context,newBg));
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        // Runs on every call, including when the existing window is reused, with the offsets
        // stored when the window was first built.
        popupWindow.showAsDropDown(contentView, horizontalOffset, verticalOffset);
    }

    public interface OnSuggestionClickListener {
        void onItemClick(View view, int position, String item);
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final TextView labelView;

        private final View itemBackgroundView;

        private String item;

        private int position;

        /**
         * Only the label gets the click listener, so a tap on the row outside the label's bounds
         * does nothing.
         */
        public SuggestionViewHolder(View itemView) {
            super(itemView);

            itemBackgroundView = itemView.findViewById(ViewIds.itemBackgroundView);
            labelView = itemView.findViewById(ViewIds.labelView);
            labelView.setOnClickListener(this);
        }

        /**
         * Bind the suggestion item data
         *
         * @param item String value
         * @param position Item index
         */
        public void bind(String item, int position) {
            this.item = item;
            this.position = position;

            // get the number of items
            int maxItems = adapter.getItemCount();
            // The single-row check comes first, so a lone row at index 0 gets itemBgSingle rather
            // than itemBgTop. With the list built by populateItems, the count is eight or nine.
            if (maxItems == 1) {
                // apply bg drawable to indicate a single item at this position
                itemBackgroundView.setBackgroundResource(DrawableRes.itemBgSingle);
            } else if (position == 0) {
                // apply bg drawable to indicate the first item at this position
                itemBackgroundView.setBackgroundResource(DrawableRes.itemBgTop);
            } else if (position == maxItems - 1) {
                // apply bg drawable to indicate the last items at this position
                itemBackgroundView.setBackgroundResource(DrawableRes.itemBgBottom);
            } else {
                // apply bg drawable to indicate a middle item at this position
                itemBackgroundView.setBackgroundResource(DrawableRes.itemBgMiddle);
            }

            // highlight the item if it matches the current value
            itemBackgroundView.setSelected(SafeStrings.equals(item, anchorView.questionAnswer));
            labelView.setText(item);
        }

        @Override
        public void onClick(View v) {
            // Dismissing before the callback leaves popupWindow null when the listener runs, so a
            // listener that calls show gets a freshly built window and list.
            dismissPopup();

            if (itemClickListener != null){
                // the last entry reports an empty value
                if (position == adapter.getItemCount() - 1){
                    // populateItems inserts the answer before the custom option, so the custom
                    // option always stays last. Its row reports "" here while its label still
                    // shows the option text.
                    itemClickListener.onItemClick(v, position, "");
                } else {
                    itemClickListener.onItemClick(v, position, item);
                }
            }
        }
    }

    public class SuggestionAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SuggestionViewHolder(
                    LayoutInflater.from(context)
                            .inflate(LayoutRes.suggestionItemLayout, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Skips binding for any other holder type or an out-of-range position, leaving that
            // row's views as they were.
            if (holder instanceof SuggestionViewHolder && ((position >= 0) && (position < getItemCount()))) {
                final SuggestionViewHolder suggestionHolder = (SuggestionViewHolder) holder;

                suggestionHolder.bind((String) items.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
