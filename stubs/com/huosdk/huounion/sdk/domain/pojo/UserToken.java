/*
 * Stand-in for the HuoUnion sign-in/payment SDK, which is not to be had here: the member id and
 * token that a login hands to the game.
 */
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {
    public String cp_mem_id;
    public String cp_user_token;
}
