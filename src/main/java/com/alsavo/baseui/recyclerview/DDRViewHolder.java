/*
 * Gives RecyclerView a concrete holder for any item view, since RecyclerView.ViewHolder is
 * abstract; createViewHolder just calls the constructor.
 */
package com.alsavo.baseui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DDRViewHolder extends RecyclerView.ViewHolder {

    public DDRViewHolder(View itemView) {
        super(itemView);
    }

    public static DDRViewHolder createViewHolder(View itemView) {
        return new DDRViewHolder(itemView);
    }
}
