// Stands in for the Umeng social SDK's entity that a finished post reports; the app reads nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
