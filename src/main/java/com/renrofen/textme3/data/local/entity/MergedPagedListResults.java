/*
 * Bundles the full conversation paged list with a filtered one and a status saying which of them
 * applies. A new instance starts UNFILTERED with both lists null until they are set. Nothing here
 * ties the status to the lists, so callers must set all three themselves.
 */
package com.renrofen.textme3.data.local.entity;

import androidx.paging.PagedList;

public final class MergedPagedListResults {
  private PagedList<Conversation> completeList;
  
  private PagedList<Conversation> filteredList;
  
  private Status status = Status.UNFILTERED;
  
  public final PagedList<Conversation> getCompleteList() {
    return this.completeList;
  }
  
  public final PagedList<Conversation> getFilteredList() {
    return this.filteredList;
  }
  
  public final Status getStatus() {
    return this.status;
  }
  
  public final void setCompleteList(PagedList<Conversation> completeList) {
    this.completeList = completeList;
  }
  
  public final void setFilteredList(PagedList<Conversation> filteredList) {
    this.filteredList = filteredList;
  }
  
  public final void setStatus(Status status) {
    this.status = status;
  }
  
  public enum Status {
    UNFILTERED, FILTERED
  }
}
