/*
 * Turns numeric POS error codes into localized strings from the activity's resources. Several
 * codes share one message, and any code not listed gets the generic message. getErrorMessage only
 * delegates to resolveErrorMessage.
 */
package com.pos.gvc.gvclibrary;

import android.app.Activity;

import pos.gvc.com.poslibrary.StringIds;

public class ErrorMessageReader {
    /**
     * The activity is used only for its resources and is dereferenced on every path, so it must be
     * non-null.
     */
    public static String getErrorMessage(int errorCode, Activity activity) {
        return resolveErrorMessage(errorCode, activity);
    }

    // Maps a POS error code to its localized message
    public static String resolveErrorMessage(int errorCode, Activity activity) {

        // Labels without a return fall through to the next label, so a group of labels gets the
        // string of the last label in the group.
        switch (errorCode) {
            case 600:

                return activity.getResources().getString(StringIds.error600);
            case 602:

                return activity.getResources().getString(StringIds.error602);

            case 601:
                return activity.getResources().getString(StringIds.error601);

            // 603, 605 and 607 all fall through to error603.
            case 603:


            case 605:
            case 607:
                return activity.getResources().getString(StringIds.error603);

            // 606 and 611 share error606, which 676 and 677 below also use.
            case 606:


            case 611:
                return activity.getResources().getString(StringIds.error606);

            case 608:
                return activity.getResources().getString(StringIds.error608);

            case 609:
                return activity.getResources().getString(StringIds.error609);

            case 610:
                return activity.getResources().getString(StringIds.error610);

            case 613:
                return activity.getResources().getString(StringIds.error613);

            case 616:
                return activity.getResources().getString(StringIds.error616);

            case 617:
                return activity.getResources().getString(StringIds.error617);

            case 655:
                return activity.getResources().getString(StringIds.error655);

            case 660:
                return activity.getResources().getString(StringIds.error660);

            // 661, 662, 664 and 666 fall through to error601, which 665 and 667 to 669 also
            // return.
            case 661:
            case 662:

            case 664:

            case 666:
                return activity.getResources().getString(StringIds.error601);

            case 663:
                return activity.getResources().getString(StringIds.error663);

            case 635:
                return activity.getResources().getString(StringIds.error635);

            case 665:
                return activity.getResources().getString(StringIds.error601);

            case 667:
            case 668:

                return activity.getResources().getString(StringIds.error601);

            case 669:
                return activity.getResources().getString(StringIds.error601);

            case 675:
                return activity.getResources().getString(StringIds.error675);

            case 676:
            case 677:
                return activity.getResources().getString(StringIds.error606);
            case 678:
                return activity.getResources().getString(StringIds.error678);

            // 690 reuses the message for 675, just as 696 below reuses the one for 678.
            case 690:
                return activity.getResources().getString(StringIds.error675);

            case 693:
                return activity.getResources().getString(StringIds.error693);

            case 694:
                return activity.getResources().getString(StringIds.error694);

            case 695:
                return activity.getResources().getString(StringIds.error695);

            case 696:
                return activity.getResources().getString(StringIds.error678);

            // Any code without a case, such as 0 or a negative value, gets the generic message.
            default:

                return activity.getResources().getString(StringIds.genericError);
        }

    }

}
