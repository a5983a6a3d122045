package com.obmeno.sharephoto.entity.db;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal table of the signed-in user; it is only emptied on sign-out.
 */
public class User extends LitePalSupport {
}
