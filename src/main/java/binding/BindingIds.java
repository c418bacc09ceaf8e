package binding;

/**
 * Ids of the bindable properties and layout variables of the server-described (TML) layouts, as
 * data binding's generated BR class gives them: 0 stands for every property at once.
 */
public class BindingIds {
  public static final int _all = 0;
  /** Same id as {@link #_all}: a change notified with it refreshes every bound property. */
  public static final int all = _all;
  public static final int arg = 1;
  public static final int content = 2;
  public static final int context = 3;
  public static final int data = 4;
  public static final int description = 5;
  public static final int descriptionRes = 6;
  public static final int icon = 7;
  public static final int obj = 8;
  public static final int page = 9;
  public static final int productId = 10;
  public static final int productTemplate = 11;
  public static final int secondary = 12;
  public static final int shouldOverride = 13;
  public static final int text = 14;
  public static final int vm = 15;
}
