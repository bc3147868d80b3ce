/*
 * Receives the outcome of saving an issue: the numeric issue id, or an error message.
 */
package com.instabug.library.network.api;

public abstract interface IssueCallback
{
  public abstract void onIssueSaved(long issueId);

  public abstract void onError(String message);
}
