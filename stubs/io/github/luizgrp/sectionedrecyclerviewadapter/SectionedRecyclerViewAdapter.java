// Stand-in for the sectioned RecyclerView adapter library (not served): lays its sections one
// after another, each as its header (if shown) and then its rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final List<Section> sections = new ArrayList<>();

  /**
   * The tag returned is the section's index as text, where the library returns a random UUID.
   */
  public String addSection(Section section) {
    sections.add(section);
    return String.valueOf(sections.size() - 1);
  }

  @Override
  public int getItemCount() {
    int count = 0;
    for (Section section : sections) {
      count += section.getSectionItemsTotal();
    }
    return count;
  }

  /** Two view types per section: even for its header, odd for its rows. */
  @Override
  public int getItemViewType(int position) {
    // The library reserves six view types per section, footers and load states among them; this
    // stub has only two.
    int start = 0;
    for (int i = 0; i < sections.size(); i++) {
      Section section = sections.get(i);
      int end = start + section.getSectionItemsTotal();
      if (position < end) {
        return 2 * i + (section.hasHeader() && position == start ? 0 : 1);
      }
      start = end;
    }
    throw new IndexOutOfBoundsException("Invalid position " + position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    Section section = sections.get(viewType / 2);
    boolean header = viewType % 2 == 0;
    int layout = header ? section.parameters.headerResourceId : section.parameters.itemResourceId;
    View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    int start = 0;
    for (Section section : sections) {
      int end = start + section.getSectionItemsTotal();
      if (position < end) {
        if (section.hasHeader() && position == start) {
          section.onBindHeaderViewHolder(holder);
        } else {
          section.onBindItemViewHolder(holder, position - start - (section.hasHeader() ? 1 : 0));
        }
        return;
      }
      start = end;
    }
  }
}
