/*
 * Fills a check-in row: the user's photo, full name, seat section, row and seat, and the check-in
 * time as HH:mm. A picture URL matching Utilities.imgRegexPattern is loaded into the image view by
 * Ion; otherwise a generic image chosen by gender is shown. Any exception is printed and the
 * remaining fields keep their previous values.
 */
package com.melronex.baseball.mappers;

import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.entities.UserCheckin;
import com.melronex.baseball.resources.Utilities;
import com.melronex.baseball.viewholders.UserCheckinViewHolder;

import java.text.SimpleDateFormat;

public class UserCheckinMapper implements IGenericMapper<UserCheckinViewHolder, UserCheckin> {

    @Override
    public void mapView(UserCheckinViewHolder views, UserCheckin model) {

        try{

            //load user photo
            if (model.getPictureUrl().matches(Utilities.imgRegexPattern)) {
                Ion.with(views.getUserPhoto()).load(model.getPictureUrl());
            }else{
                //assign generic image as default
                if(model.getGender().equals("0")){
                    views.getUserPhoto().setImageResource(R.drawable.userf);
                }else{
                    views.getUserPhoto().setImageResource(R.drawable.user);
                }
            }

            //set user name
            views.getUserName().setText(
                    String.format("%s %s", model.getFirstName(), model.getLastName())
            );

            //set seat section
            views.getSeatSection().setText(
                    model.getSection()
            );

            //set seat row
            views.getSeatRow().setText(
                    model.getRow()
            );

            //set seat seat
            views.getSeatSeat().setText(
                    model.getSeat()
            );

            //set checkin time
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            views.getCheckinDate().setText(
                    sdf.format(model.getCheckinDate())
            );

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }
}
