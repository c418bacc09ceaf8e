package com.renrofen.textme3.data.local.entity;

import androidx.i.h;

public final class MergedPagedListResults {
  private h<Conversation> completeList;
  
  private h<Conversation> filteredList;
  
  /**
   * Starts as UNFILTERED; setStatus changes it, and setting either list does not.
   */
  private Status status = Status.UNFILTERED;
  
  public final h<Conversation> getCompleteList() {
    return this.completeList;
  }
  
  public final h<Conversation> getFilteredList() {
    return this.filteredList;
  }
  
  public final Status getStatus() {
    return this.status;
  }
  
  public final void setCompleteList(h<Conversation> completeList) {
    this.completeList = completeList;
  }
  
  public final void setFilteredList(h<Conversation> filteredList) {
    this.filteredList = filteredList;
  }
  
  public final void setStatus(Status status) {
    this.status = status;
  }
  
  public enum Status {
    UNFILTERED, FILTERED
  }
}
