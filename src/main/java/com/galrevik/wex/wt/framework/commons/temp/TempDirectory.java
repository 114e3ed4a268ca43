/*
 * Wraps a directory File and delegates the creation of child directories and files inside it to
 * TempAccess, passing any prefix or extension through TempAccess.clean first.
 */
package com.galrevik.wex.wt.framework.commons.temp;

import java.io.File;
import java.io.IOException;

public class TempDirectory {
  
  private final File directory;
  
  /**
   * Package-private, so only classes in this package create instances; the given File is stored as
   * is.
   */
  TempDirectory(File directory) throws IOException {
    super();
    this.directory = directory;
  }
  
  public File file() {
    return this.directory;
  }
  
  public TempDirectory createChildDirectory() throws IOException {
    // The new directory comes back wrapped, so it can create its own children.
    return new TempDirectory(TempAccess.createDirectory(this.directory));
  }

  
  public File createChildFile() throws IOException {
    return TempAccess.createFile(this.directory, "", "");
  }
  
  public File createChildFile(String extension) throws IOException {
    return TempAccess.createFile(this.directory, "", TempAccess.clean(extension));
  }

  
  public File createChildFile(String prefix, String extension) throws IOException {
    return TempAccess.createFile(this.directory, TempAccess.clean(prefix), TempAccess.clean(extension));
  }
}
