/*
 * The same card screen with sides() returning 1, so only the front is shown and required.
 */
package com.valrotia.almighty.ui.mime.print.card;

/** Bank card ("bank") and business licence ("license"): one side. */
public class BankCardActivity extends IdCardActivity {

    @Override
    protected int sides() {
        return 1;
    }
}
