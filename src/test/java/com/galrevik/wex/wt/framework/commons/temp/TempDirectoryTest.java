/*
 * Checks that a TempDirectory from TempAccess creates a child directory and empty child files
 * inside itself, all distinct. The files are made with no name parts, with an extension, with a
 * prefix and an extension, and with a prefix that holds characters outside letters, digits, dot,
 * dash and underscore.
 */
package com.galrevik.wex.wt.framework.commons.temp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class TempDirectoryTest {

  @Test
  public void createsNewDistinctChildrenWithTheGivenNameParts() throws Exception {
    TempDirectory directory = TempAccess.createTempDirectory();
    assertTrue(directory.file().isDirectory());

    TempDirectory child = directory.createChildDirectory();
    File plain = directory.createChildFile();
    // "txt" has no leading dot, so one is added and the name ends ".txt".
    File withExtension = directory.createChildFile("txt");
    File withPrefix = directory.createChildFile("report", "csv");
    // The space and the slash each become an underscore, giving the prefix "my_part_1", so the
    // slash does not act as a path separator.
    File cleaned = directory.createChildFile("my part/1", "dat");

    assertTrue(child.file().isDirectory());
    for (File file : List.of(plain, withExtension, withPrefix, cleaned)) {
      assertTrue(file.isFile());
      assertEquals(0, file.length());
    }
    for (File file : List.of(child.file(), plain, withExtension, withPrefix, cleaned)) {
      assertEquals(directory.file(), file.getParentFile());
    }
    // A set of size 5 shows that no two of the five children share a path.
    assertEquals(5, new HashSet<>(List.of(child.file(), plain, withExtension, withPrefix, cleaned)).size());
    assertTrue(withExtension.getName().endsWith(".txt"));
    assertTrue(withPrefix.getName().startsWith("report") && withPrefix.getName().endsWith(".csv"));
    assertTrue(cleaned.getName().startsWith("my_part_1") && cleaned.getName().endsWith(".dat"));
  }
}
