/*
 * A PeopleItem that adds nothing of its own and passes the user and keyword straight to
 * PeopleItem.
 */
package com.gallerex.thridparty.im.Data.item;

import com.gallerex.thridparty.im.Data.IMUser;

public class DefaultPeopleItem extends PeopleItem {
    public DefaultPeopleItem(IMUser data, String keyword) {
        super(data, keyword);
    }

}
