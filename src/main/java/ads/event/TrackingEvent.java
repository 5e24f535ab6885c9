package ads.event;

/**
 * One in-house app promoted through remote config ("ma"): its package, title, description and
 * cover image.
 */
public class TrackingEvent {
  /**
   * Field names match the keys of each entry in the "ma" apps list.
   */
  public final String pkm;
  public final String title;
  public final String des;
  public final String cover;

  public TrackingEvent(String pkm, String title, String des, String cover) {
    this.pkm = pkm;
    this.title = title;
    this.des = des;
    this.cover = cover;
  }

  @Override
  public String toString() {
    return "TrackingEvent{pkm=" + pkm + ", title=" + title + ", des=" + des + ", cover=" + cover + "}";
  }
}
