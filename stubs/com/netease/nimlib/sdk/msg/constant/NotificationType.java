// Stands in for the NetEase IM (NIM) SDK's NotificationType: the team event a notification reports.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined, InviteMember, KickMember, LeaveTeam, DismissTeam, AddTeamManager, RemoveTeamManager, UpdateTeam
}
