// Stand-in for the sectioned RecyclerView adapter library (not served): one block of rows with
// an optional header row above them.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
  final SectionParameters parameters;

  private boolean hasHeader;

  public Section(SectionParameters parameters) {
    this.parameters = parameters;
    this.hasHeader = parameters.headerResourceId != null;
  }

  public final boolean hasHeader() {
    return hasHeader;
  }

  /** Only a section built with a header layout can show its header. */
  public final void setHasHeader(boolean hasHeader) {
    this.hasHeader = hasHeader && parameters.headerResourceId != null;
  }

  /** Rows this section takes in the list, header included. */
  public final int getSectionItemsTotal() {
    return getContentItemsTotal() + (hasHeader ? 1 : 0);
  }

  public abstract int getContentItemsTotal();

  public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

  public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

  public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
    return new RecyclerView.ViewHolder(view) {};
  }

  public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
  }
}
