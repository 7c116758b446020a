/**
 * Plain holder with no defaults, so every field starts at 0 or null.
 */
final class Notice {
  public int code;
  public String title;
  public String description;
}
