package com.galrevik.wex.wt.framework.commons.temp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Creates the new directories and files that TempDirectory hands out.
 */
public class TempAccess {

  public static int visitCount;

  /**
   * Makes a new directory under the system's temp folder.
   * 
   * @return TempDirectory
   * @throws IOException
   */
  public static TempDirectory createTempDirectory() throws IOException {
    return new TempDirectory(Files.createTempDirectory("wex").toFile());
  }

  static File createDirectory(File directory) throws IOException {
    // With an empty prefix the name is only the random part. Every call makes a new directory.
    return Files.createTempDirectory(directory.toPath(), "").toFile();
  }

  static File createFile(File directory, String prefix, String extension) throws IOException {
    // "csv" and ".csv" both give the suffix ".csv". An empty extension adds no suffix.
    String suffix = extension.isEmpty() || extension.startsWith(".") ? extension : "." + extension;
    return Files.createTempFile(directory.toPath(), prefix, suffix).toFile();
  }

  // Keeps letters, digits, dot, dash and underscore; anything else becomes an underscore
  static String clean(String namePart) {
    // For example, "my part/1" becomes "my_part_1".
    return namePart.replaceAll("[^A-Za-z0-9._-]", "_");
  }
}
