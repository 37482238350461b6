// Stand-in for the sectioned RecyclerView adapter library (not served): which layouts a section's
// rows and optional header inflate.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionParameters {
  final int itemResourceId;

  final Integer headerResourceId;

  private SectionParameters(Builder builder) {
    this.itemResourceId = builder.itemResourceId;
    this.headerResourceId = builder.headerResourceId;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private int itemResourceId;

    private Integer headerResourceId;

    public Builder itemResourceId(int itemResourceId) {
      this.itemResourceId = itemResourceId;
      return this;
    }

    public Builder headerResourceId(int headerResourceId) {
      this.headerResourceId = headerResourceId;
      return this;
    }

    public SectionParameters build() {
      return new SectionParameters(this);
    }
  }
}
