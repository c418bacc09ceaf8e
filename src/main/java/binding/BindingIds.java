/*
 * Gives each binding variable a fixed int. Ids 1 to 38 follow character-code order, and ids 39 to
 * 44 start that order again from the beginning. These are compile-time constants, so Java code
 * that reads them inlines the numbers, and any renumbering needs everything that uses them
 * rebuilt.
 */
package binding;

/**
 * The ids of the data-binding variables and bindable properties (the data-binding compiler's BR class):
 * the numbers that the bindings of com.renrofen.textme3 test in setVariable and that its
 * DataBinderMapperImpl names, then the further properties that the observable models notify.
 * 0 stands for "every property".
 */
public final class BindingIds {
    public static final int _all = 0;
    public static final int actionTitle = 1;
    public static final int buttonLabel = 2;
    public static final int callButtonForwardEnabled = 3;
    public static final int callForwardBg = 4;
    public static final int callForwardButtonTextColor = 5;
    public static final int country = 6;
    public static final int countryImage = 7;
    public static final int currentBalance = 8;
    public static final int description = 9;
    public static final int destinationNumber = 10;
    public static final int divider2Background = 11;
    public static final int enableCallFwdLayoutAlpha = 12;
    public static final int enterPhoneNumberLayoutVisible = 13;
    public static final int entity = 14;
    public static final int errorMesgVisible = 15;
    public static final int errorMessage = 16;
    /**
     * forwardLayoutVisible and forwardPrice come before forwardingEnabled because character codes
     * put capital letters ahead of lowercase ones.
     */
    public static final int forwardLayoutVisible = 17;
    public static final int forwardPrice = 18;
    public static final int forwardingEnabled = 19;
    public static final int giphy = 20;
    public static final int icon = 21;
    public static final int inAppDescription = 22;
    public static final int inAppIcon = 23;
    public static final int inAppPrice = 24;
    public static final int inAppProduct = 25;
    public static final int inAppTitle = 26;
    public static final int obj = 27;
    public static final int page = 28;
    public static final int phoneComposerTextColor = 29;
    public static final int premium = 30;
    public static final int productId = 31;
    public static final int productTemplate = 32;
    public static final int shouldOverride = 33;
    public static final int showInternationalRate = 34;
    public static final int text = 35;
    public static final int vh = 36;
    public static final int viewModel = 37;
    public static final int vm = 38;
    /**
     * The second run starts here. The highest id is 44, so a further property needs 45 to stay
     * distinct.
     */
    public static final int arg = 39;
    public static final int content = 40;
    public static final int context = 41;
    public static final int data = 42;
    public static final int descriptionRes = 43;
    public static final int secondary = 44;

    /**
     * The private constructor means the class is never instantiated and only its constants are
     * used.
     */
    private BindingIds() {
    }
}
