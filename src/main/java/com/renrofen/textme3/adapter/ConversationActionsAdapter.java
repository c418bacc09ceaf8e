/*
 * Supplies a fixed menu of five conversation actions to an AdapterView, each with a label and an
 * icon resource. The constructor builds the list once, in display order: Block, Mute, Infos,
 * Credits, Call. getView inflates the action panel item layout and writes the action's icon and
 * label into it.
 */
package com.renrofen.textme3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrofen.textme3.R;

import java.util.ArrayList;
import java.util.List;

public class ConversationActionsAdapter extends BaseAdapter {

    /**
     * Built once in the constructor and never changed afterwards; getCount's fixed 5 matches its
     * size.
     */
    private final List<Action> mActions;

    private Context mContext;

    public ConversationActionsAdapter(Context context) {
        mContext = context;
        mActions = new ArrayList<>();

        Action blockAction = new Action("Block", R.drawable.ic_add_black_24dp);
        mActions.add(blockAction);

        Action muteAction = new Action("Mute", R.drawable.ic_notifications_off_black_24dp);
        mActions.add(muteAction);

        Action infosAction = new Action("Infos", R.drawable.ic_add_black_24dp);
        mActions.add(infosAction);

        Action creditsAction = new Action("Credits", R.drawable.ic_add_black_24dp);
        mActions.add(creditsAction);

        Action callAction = new Action("Call", R.drawable.ic_add_black_24dp);
        mActions.add(callAction);

    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return mActions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The icon resource id doubles as the item id, so actions that share an icon share an id.
        // Here Block, Infos, Credits and Call all return the same value.
        return mActions.get(position).drawableId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        ImageView actionIcon = null;
        TextView actionLabel = null;

        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_action_panel, parent, false);
        }

        actionIcon = (ImageView) v.findViewById(R.id.actionIcon);
        actionLabel = (TextView) v.findViewById(R.id.actionLabel);

        Action action = (Action) getItem(position);

        if (actionIcon != null) {
            actionIcon.setImageResource(action.drawableId);
        }

        if (actionLabel != null) {
            actionLabel.setText(action.name);
        }

        return v;
    }


    /**
     * Immutable pairing of a display label with a drawable resource id. The constructor is
     * package-private, so only code in this package can create actions.
     */
    public static class Action {

        public final String name;
        public final int drawableId;

        Action(String name, int drawableId) {
            this.name = name;
            this.drawableId = drawableId;
        }
    }
}
