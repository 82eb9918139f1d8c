/*
 * Checks that ProtoDescription turns group actions, member states, user status changes and a
 * group-action reply into log text. Codes without a label still come out, with their raw number in
 * the text.
 */
package com.zalnetor.pocsdk.protobuf.data;

import static org.junit.Assert.assertEquals;

import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class ProtoDescriptionTest {
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();


    @Test
    public void groupActionsAndMemberStatesAreLabelledAndUnknownCodesKeepTheirNumber() {
        assertEquals("加入群", ProtoDescription.getGrpActCmdDesc(1));
        assertEquals("用户释放说话", ProtoDescription.getGrpActCmdDesc(6));
        // An unknown action keeps its code after the fallback label and a dash, here 9.
        assertEquals("未知动作-9", ProtoDescription.getGrpActCmdDesc(9));

        ProtoBufManager.BuddyStatusReq speaking = ProtoBufManager.BuddyStatusReq.newBuilder()
                .setUin(1001).setStatus(4).setGroupId(5).setSsrc(77).build();
        // The expected text is the uin, the state label and the group id, then the ssrc; status 8
        // has no label and falls back like an unknown group action.
        assertEquals("1001开始说话5,ssrc:77", ProtoDescription.getGroupUserStateDesc(speaking));
        assertEquals("未知动作-8", ProtoDescription.getGroupUserStateDesc(speaking.toBuilder().setStatus(8).build()));
    }

    @Test
    public void userStatusLinesCarryTheSeqAndUnknownStatusesTheRawCode() {
        ProtoBufManager.UserStatusChangeReq online = ProtoBufManager.UserStatusChangeReq.newBuilder()
                .setSeq(12).setUin(2002).setStatus(1).setGroupId(5).build();
        // Each line starts with the seq followed by a bracketed part. Status 10's label carries
        // the group id, while unknown status 99 prints uin|gid and the raw status.
        assertEquals("12[2002上线]", ProtoDescription.getUserInfoDesc(online));
        assertEquals("12[2002加入群5]", ProtoDescription.getUserInfoDesc(online.toBuilder().setStatus(10).build()));
        assertEquals("12[2002|5状态99]", ProtoDescription.getUserInfoDesc(online.toBuilder().setStatus(99).build()));
    }

    @Test
    public void aReplyDescriberPrintsTheResultLabelAndTheMediaAddress() {
        ProtoBufManager.GroupUserActionRep rep = ProtoBufManager.GroupUserActionRep.newBuilder()
                .setBaseResponse(ProtoBufManager.BaseResponse.newBuilder().setRet(1)).setCmd(3).setGroupId(5)
                .setMediaip(0x0100007f).setMediaport(4000).setSsrc(9).build();
        StringBuilder line = new StringBuilder();
        new ProtoDescription.GroupUserActionRepDesc().genSpecDesc(line, rep);
        // With ret 1 and cmd 3 the cmd label takes its parenthesized variant, and the text ends
        // with a space after the closing brace.
        assertEquals("群操作结果 { cmd:进入群聊(已经在群里), gid:5, ip:127.0.0.1, port:4000, ssrc:9 } ", line.toString());
    }
}
