/*
 * Builds a filter list entry for one tournament, creating its own ContentDescTournament with the
 * title, icon glyph and sport id filled in. On click, it copies carousel details from
 * HomeActivity's content stack onto that description, which other code reads through the static
 * getContentDesc accessor.
 */
package com.dalmenia.betdroid_lib.listitem.filters;

import android.view.View;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.ContentDescTournament;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.pos.tournament.SportFilterTournamentData;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

public class TournamentFilterListItem extends FilterListItem {

    private final ContentDescTournament contentDesc;

    public TournamentFilterListItem(SportFilterTournamentData tournament, int id) {

        super(tournament.getData().getTournamentTitle(), id, false);
        this.contentDesc = new ContentDescTournament(tournament.getData());
        this.contentDesc.setItemName(tournament.getData().getTournamentTitle());
        // Calls the overridable getIconString during construction; this relies on the override
        // returning a constant and reading no fields.
        this.contentDesc.setItemFontIcon(getIconString());
        this.contentDesc.setSportId(tournament.getSportId());

    }

    @Override
    public String getIconString() {
        return "\uE999";
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                HomeActivity homeActivity = (HomeActivity)view.getContext();
                ContentDescription[] lastContentStack = homeActivity.getHomeFManager().peekContentStackDescription();
                if(lastContentStack != null) {
                    // A null stack skips the update and an empty array returns early. Otherwise,
                    // the first element's carousel type decides the SPORTS case. In that case, the
                    // sport name and carousel type come from the last element, replacing the type
                    // just set.
                    if(lastContentStack.length <=0) return;
                    CarouselType carouselType = lastContentStack[0].getCarouselType();
                    boolean isAZSports = carouselType == CarouselType.SPORTS;
                    contentDesc.setIsFromAZSports(isAZSports);
                    contentDesc.setCarouselType(carouselType);
                    if (isAZSports) {
                        contentDesc.setSportName(lastContentStack[lastContentStack.length-1].getItemName());
                        contentDesc.setCarouselType(lastContentStack[lastContentStack.length-1].getCarouselType());
                    }

                }
            }
        };
    }

    public static ContentDescTournament getContentDesc(TournamentFilterListItem item) {
        return item.contentDesc;
    }
}
