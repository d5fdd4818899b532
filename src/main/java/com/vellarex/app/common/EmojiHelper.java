/*
 * Turns bracketed text tokens such as "[微笑]" inside a string into HTML img tags. A static lookup
 * table is filled once, when the class is initialised, and maps each bracketed token to an
 * EmojiModel. filterEmoji scans its input for bracketed runs, looks each one up in that table, and
 * swaps every hit for an img tag built from that model's getEmojiUrl value. The table is the only
 * shared state and filterEmoji only reads it, so callers have no call order to respect. Bracketed
 * text that is not a known token passes through unchanged.
 */
package com.vellarex.app.common;

import com.vellarex.app.obj.EmojiModel;
import com.vellarex.app.utils.StringUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the token table and one static filter method and declares no instance fields, so nothing
 * is gained by creating an instance; callers use EmojiHelper.filterEmoji directly. Each table
 * entry is created with two ints, the bracketed token and the bare text; the "(a,b)" comments
 * above each entry repeat those two ints.
 */
public class EmojiHelper {

    /**
     * Keyed by the full token, brackets included, because filterEmoji looks up matcher.group(),
     * which returns the whole match and not the captured inner text. An entry keyed "微笑" without
     * brackets would therefore never be found. Lookups are exact and case-sensitive, so "[ok]" in
     * the input does not hit the "[OK]" entry. HashMap keeps one value per key, so when the static
     * block puts the same key twice the later put replaces the earlier: "[愚人节]" is put as (2,75)
     * and again as (4,1), and lookups return the (4,1) model. Only the key is used for lookup; the
     * token string passed into the EmojiModel constructor plays no part in matching. The map is
     * filled only by the static block, and filterEmoji only calls get on it.
     */
    private static HashMap<String, EmojiModel> map = new HashMap<>();

    static {

        //(1,1)
        map.put("[微笑]", new EmojiModel(1, 1, "[微笑]", "微笑"));
        //(1,2)
        map.put("[撇嘴]", new EmojiModel(1, 2, "[撇嘴]", "撇嘴"));
        //(1,3)
        map.put("[喜欢]", new EmojiModel(1, 3, "[喜欢]", "喜欢"));
        //(1,4)
        map.put("[发呆]", new EmojiModel(1, 4, "[发呆]", "发呆"));
        //(1,5)
        map.put("[得意]", new EmojiModel(1, 5, "[得意]", "得意"));
        //(1,6)
        map.put("[流泪]", new EmojiModel(1, 6, "[流泪]", "流泪"));
        //(1,7)
        map.put("[害羞]", new EmojiModel(1, 7, "[害羞]", "害羞"));
        //(1,8)
        map.put("[闭嘴]", new EmojiModel(1, 8, "[闭嘴]", "闭嘴"));
        //(1,9)
        map.put("[睡]", new EmojiModel(1, 9, "[睡]", "睡"));
        //(1,10)
        map.put("[难过]", new EmojiModel(1, 10, "[难过]", "难过"));
        //(1,11)
        map.put("[酷]", new EmojiModel(1, 11, "[酷]", "酷"));
        //(1,12)
        map.put("[冷汗]", new EmojiModel(1, 12, "[冷汗]", "冷汗"));
        //(1,13)
        map.put("[抓狂]", new EmojiModel(1, 13, "[抓狂]", "抓狂"));
        //(1,14)
        map.put("[吐]", new EmojiModel(1, 14, "[吐]", "吐"));
        //(1,15)
        map.put("[偷笑]", new EmojiModel(1, 15, "[偷笑]", "偷笑"));
        //(1,16)
        map.put("[可爱]", new EmojiModel(1, 16, "[可爱]", "可爱"));
        //(1,17)
        map.put("[白眼]", new EmojiModel(1, 17, "[白眼]", "白眼"));
        //(1,18)
        map.put("[傲慢]", new EmojiModel(1, 18, "[傲慢]", "傲慢"));
        //(1,19)
        map.put("[左哼哼]", new EmojiModel(1, 19, "[左哼哼]", "左哼哼"));
        //(1,20)
        map.put("[右哼哼]", new EmojiModel(1, 20, "[右哼哼]", "右哼哼"));
        //(1,21)
        map.put("[哈欠]", new EmojiModel(1, 21, "[哈欠]", "哈欠"));
        //(1,22)
        map.put("[鄙视]", new EmojiModel(1, 22, "[鄙视]", "鄙视"));
        //(1,23)
        map.put("[委屈]", new EmojiModel(1, 23, "[委屈]", "委屈"));
        //(1,24)
        map.put("[快哭了]", new EmojiModel(1, 24, "[快哭了]", "快哭了"));
        //(1,25)
        map.put("[阴险]", new EmojiModel(1, 25, "[阴险]", "阴险"));
        //(1,26)
        map.put("[亲亲]", new EmojiModel(1, 26, "[亲亲]", "亲亲"));
        //(1,27)
        map.put("[吓]", new EmojiModel(1, 27, "[吓]", "吓"));
        //(1,28)
        map.put("[咖啡]", new EmojiModel(1, 28, "[咖啡]", "咖啡"));
        //(1,29)
        map.put("[饭]", new EmojiModel(1, 29, "[饭]", "饭"));
        //(1,30)
        map.put("[猪头]", new EmojiModel(1, 30, "[猪头]", "猪头"));
        //(1,31)
        map.put("[玫瑰]", new EmojiModel(1, 31, "[玫瑰]", "玫瑰"));
        //(1,32)
        map.put("[凋谢]", new EmojiModel(1, 32, "[凋谢]", "凋谢"));
        //(1,33)
        map.put("[示爱]", new EmojiModel(1, 33, "[示爱]", "示爱"));
        //(1,34)
        map.put("[爱心]", new EmojiModel(1, 34, "[爱心]", "爱心"));
        //(1,35)
        map.put("[心碎]", new EmojiModel(1, 35, "[心碎]", "心碎"));
        //(1,36)
        map.put("[蛋糕]", new EmojiModel(1, 36, "[蛋糕]", "蛋糕"));
        //(1,37)
        map.put("[月亮]", new EmojiModel(1, 37, "[月亮]", "月亮"));
        //(1,38)
        map.put("[太阳]", new EmojiModel(1, 38, "[太阳]", "太阳"));
        //(1,39)
        map.put("[礼物]", new EmojiModel(1, 39, "[礼物]", "礼物"));
        //(1,40)
        map.put("[拥抱]", new EmojiModel(1, 40, "[拥抱]", "拥抱"));
        //(1,41)
        map.put("[强]", new EmojiModel(1, 41, "[强]", "强"));
        //(1,42)
        map.put("[弱]", new EmojiModel(1, 42, "[弱]", "弱"));
        //(1,43)
        map.put("[握手]", new EmojiModel(1, 43, "[握手]", "握手"));
        //(1,44)
        map.put("[胜利]", new EmojiModel(1, 44, "[胜利]", "胜利"));
        //(1,45)
        map.put("[抱拳]", new EmojiModel(1, 45, "[抱拳]", "抱拳"));
        //(1,46)
        map.put("[NO]", new EmojiModel(1, 46, "[NO]", "NO"));
        //(1,47)
        map.put("[OK]", new EmojiModel(1, 47, "[OK]", "OK"));
        //(1,48)
        map.put("[再见]", new EmojiModel(1, 48, "[再见]", "再见"));
        //(1,49)
        map.put("[刀]", new EmojiModel(1, 49, "[刀]", "刀"));
        //(1,50)
        map.put("[勾引]", new EmojiModel(1, 50, "[勾引]", "勾引"));
        //(1,51)
        map.put("[发怒]", new EmojiModel(1, 51, "[发怒]", "发怒"));
        //(1,52)
        map.put("[可怜]", new EmojiModel(1, 52, "[可怜]", "可怜"));
        //(1,53)
        map.put("[叹气]", new EmojiModel(1, 53, "[叹气]", "叹气"));
        //(1,54)
        map.put("[呲牙]", new EmojiModel(1, 54, "[呲牙]", "呲牙"));
        //(1,55)
        map.put("[啤酒]", new EmojiModel(1, 55, "[啤酒]", "啤酒"));
        //(1,56)
        map.put("[嘘...]", new EmojiModel(1, 56, "[嘘...]", "嘘..."));
        //(1,57)
        map.put("[困]", new EmojiModel(1, 57, "[困]", "困"));
        //(1,58)
        map.put("[围观]", new EmojiModel(1, 58, "[围观]", "围观"));
        //(1,59)
        map.put("[坏笑]", new EmojiModel(1, 59, "[坏笑]", "坏笑"));
        //(1,60)
        map.put("[大哭]", new EmojiModel(1, 60, "[大哭]", "大哭"));
        //(1,61)
        map.put("[奋斗]", new EmojiModel(1, 61, "[奋斗]", "奋斗"));
        //(1,62)
        map.put("[威武]", new EmojiModel(1, 62, "[威武]", "威武"));
        //(1,63)
        map.put("[尴尬]", new EmojiModel(1, 63, "[尴尬]", "尴尬"));
        //(1,64)
        map.put("[屎]", new EmojiModel(1, 64, "[屎]", "屎"));
        //(1,65)
        map.put("[差劲]", new EmojiModel(1, 65, "[差劲]", "差劲"));
        //(1,66)
        map.put("[惊恐]", new EmojiModel(1, 66, "[惊恐]", "惊恐"));
        //(1,67)
        map.put("[惊讶]", new EmojiModel(1, 67, "[惊讶]", "惊讶"));
        //(1,68)
        map.put("[憨笑]", new EmojiModel(1, 68, "[憨笑]", "憨笑"));
        //(1,69)
        map.put("[扣鼻]", new EmojiModel(1, 69, "[扣鼻]", "扣鼻"));
        //(1,70)
        map.put("[扮鬼脸]", new EmojiModel(1, 70, "[扮鬼脸]", "扮鬼脸"));
        //(1,71)
        map.put("[拳头]", new EmojiModel(1, 71, "[拳头]", "拳头"));
        //(1,72)
        map.put("[放假]", new EmojiModel(1, 72, "[放假]", "放假"));
        //(1,73)
        map.put("[敬礼]", new EmojiModel(1, 73, "[敬礼]", "敬礼"));
        //(1,74)
        map.put("[敲打]", new EmojiModel(1, 74, "[敲打]", "敲打"));
        //(1,75)
        map.put("[无语]", new EmojiModel(1, 75, "[无语]", "无语"));
        //(1,76)
        map.put("[晕]", new EmojiModel(1, 76, "[晕]", "晕"));
        //(1,77)
        map.put("[流汗]", new EmojiModel(1, 77, "[流汗]", "流汗"));
        //(1,78)
        map.put("[潜水]", new EmojiModel(1, 78, "[潜水]", "潜水"));
        //(1,79)
        map.put("[爱你]", new EmojiModel(1, 79, "[爱你]", "爱你"));
        //(1,80)
        map.put("[狂汗]", new EmojiModel(1, 80, "[狂汗]", "狂汗"));
        //(1,81)
        map.put("[疑问]", new EmojiModel(1, 81, "[疑问]", "疑问"));
        //(1,82)
        map.put("[糗]", new EmojiModel(1, 82, "[糗]", "糗"));
        //(1,83)
        map.put("[给力]", new EmojiModel(1, 83, "[给力]", "给力"));
        //(1,84)
        map.put("[草泥马]", new EmojiModel(1, 84, "[草泥马]", "草泥马"));
        //(1,85)
        map.put("[菜刀]", new EmojiModel(1, 85, "[菜刀]", "菜刀"));
        //(1,86)
        map.put("[衰]", new EmojiModel(1, 86, "[衰]", "衰"));
        //(1,87)
        map.put("[调皮]", new EmojiModel(1, 87, "[调皮]", "调皮"));
        //(1,88)
        map.put("[赞]", new EmojiModel(1, 88, "[赞]", "赞"));
        //(1,89)
        map.put("[饥饿]", new EmojiModel(1, 89, "[饥饿]", "饥饿"));
        //(1,90)
        map.put("[鼓掌]", new EmojiModel(1, 90, "[鼓掌]", "鼓掌"));
        //(1,91)
        map.put("[石化]", new EmojiModel(1, 91, "[石化]", "石化"));
        //(1,92)
        map.put("[乒乓球]", new EmojiModel(1, 92, "[乒乓球]", "乒乓球"));
        //(1,93)
        map.put("[保佑]", new EmojiModel(1, 93, "[保佑]", "保佑"));
        //(1,94)
        map.put("[卖萌]", new EmojiModel(1, 94, "[卖萌]", "卖萌"));
        //(1,95)
        map.put("[捶地大笑]", new EmojiModel(1, 95, "[捶地大笑]", "捶地大笑"));
        //(1,96)
        map.put("[炸弹]", new EmojiModel(1, 96, "[炸弹]", "炸弹"));
        //(1,97)
        map.put("[爆筋]", new EmojiModel(1, 97, "[爆筋]", "爆筋"));
        //(1,98)
        map.put("[篮球]", new EmojiModel(1, 98, "[篮球]", "篮球"));
        //(1,99)
        map.put("[西瓜]", new EmojiModel(1, 99, "[西瓜]", "西瓜"));
        //(1,100)
        map.put("[足球]", new EmojiModel(1, 100, "[足球]", "足球"));

        //(2,1)
        map.put("[转发]", new EmojiModel(2, 1, "[转发]", "转发"));
        //(2,2)
        map.put("[笑哈哈]", new EmojiModel(2, 2, "[笑哈哈]", "笑哈哈"));
        //(2,3)
        map.put("[得意地笑]", new EmojiModel(2, 3, "[得意地笑]", "得意地笑"));
        //(2,4)
        map.put("[噢耶]", new EmojiModel(2, 4, "[噢耶]", "噢耶"));
        //(2,5)
        map.put("[偷乐]", new EmojiModel(2, 5, "[偷乐]", "偷乐"));
        //(2,6)
        map.put("[泪流满面]", new EmojiModel(2, 6, "[泪流满面]", "泪流满面"));
        //(2,7)
        map.put("[巨汗]", new EmojiModel(2, 7, "[巨汗]", "巨汗"));
        //(2,8)
        map.put("[抠鼻屎]", new EmojiModel(2, 8, "[抠鼻屎]", "抠鼻屎"));
        //(2,9)
        map.put("[求关注]", new EmojiModel(2, 9, "[求关注]", "求关注"));
        //(2,10)
        map.put("[真V5]", new EmojiModel(2, 10, "[真V5]", "真V5"));
        //(2,11)
        map.put("[群体围观]", new EmojiModel(2, 11, "[群体围观]", "群体围观"));
        //(2,12)
        map.put("[hold住]", new EmojiModel(2, 12, "[hold住]", "hold住"));
        //(2,13)
        map.put("[羞嗒嗒]", new EmojiModel(2, 13, "[羞嗒嗒]", "羞嗒嗒"));
        //(2,14)
        map.put("[非常汗]", new EmojiModel(2, 14, "[非常汗]", "非常汗"));
        //(2,15)
        map.put("[许愿]", new EmojiModel(2, 15, "[许愿]", "许愿"));
        //(2,16)
        map.put("[崩溃]", new EmojiModel(2, 16, "[崩溃]", "崩溃"));
        //(2,17)
        map.put("[好囧]", new EmojiModel(2, 17, "[好囧]", "好囧"));
        //(2,18)
        map.put("[震惊]", new EmojiModel(2, 18, "[震惊]", "震惊"));
        //(2,19)
        map.put("[别烦我]", new EmojiModel(2, 19, "[别烦我]", "别烦我"));
        //(2,20)
        map.put("[不好意思]", new EmojiModel(2, 20, "[不好意思]", "不好意思"));
        //(2,21)
        map.put("[纠结]", new EmojiModel(2, 21, "[纠结]", "纠结"));
        //(2,22)
        map.put("[拍手]", new EmojiModel(2, 22, "[拍手]", "拍手"));
        //(2,23)
        map.put("[给劲]", new EmojiModel(2, 23, "[给劲]", "给劲"));
        //(2,24)
        map.put("[好喜欢]", new EmojiModel(2, 24, "[好喜欢]", "好喜欢"));
        //(2,25)
        map.put("[好爱哦]", new EmojiModel(2, 25, "[好爱哦]", "好爱哦"));
        //(2,26)
        map.put("[路过这儿]", new EmojiModel(2, 26, "[路过这儿]", "路过这儿"));
        //(2,27)
        map.put("[悲催]", new EmojiModel(2, 27, "[悲催]", "悲催"));
        //(2,28)
        map.put("[不想上班]", new EmojiModel(2, 28, "[不想上班]", "不想上班"));
        //(2,29)
        map.put("[狂躁症]", new EmojiModel(2, 29, "[狂躁症]", "狂躁症"));
        //(2,30)
        map.put("[甩甩手]", new EmojiModel(2, 30, "[甩甩手]", "甩甩手"));
        //(2,31)
        map.put("[瞧瞧]", new EmojiModel(2, 31, "[瞧瞧]", "瞧瞧"));
        //(2,32)
        map.put("[同意]", new EmojiModel(2, 32, "[同意]", "同意"));
        //(2,33)
        map.put("[喝多了]", new EmojiModel(2, 33, "[喝多了]", "喝多了"));
        //(2,34)
        map.put("[啦啦啦啦]", new EmojiModel(2, 34, "[啦啦啦啦]", "啦啦啦啦"));
        //(2,35)
        map.put("[杰克逊]", new EmojiModel(2, 35, "[杰克逊]", "杰克逊"));
        //(2,36)
        map.put("[雷锋]", new EmojiModel(2, 36, "[雷锋]", "雷锋"));
        //(2,37)
        map.put("[带感]", new EmojiModel(2, 37, "[带感]", "带感"));
        //(2,38)
        map.put("[亲一口]", new EmojiModel(2, 38, "[亲一口]", "亲一口"));
        //(2,39)
        map.put("[飞个吻]", new EmojiModel(2, 39, "[飞个吻]", "飞个吻"));
        //(2,40)
        map.put("[加油啊]", new EmojiModel(2, 40, "[拥加油啊]", "加油啊"));
        //(2,41)
        map.put("[七夕]", new EmojiModel(2, 41, "[七夕]", "七夕"));
        //(2,42)
        map.put("[困死了]", new EmojiModel(2, 42, "[困死了]", "困死了"));
        //(2,43)
        map.put("[有鸭梨]", new EmojiModel(2, 43, "[有鸭梨]", "有鸭梨"));
        //(2,44)
        map.put("[右边亮了]", new EmojiModel(2, 44, "[右边亮了]", "右边亮了"));
        //(2,45)
        map.put("[撒花]", new EmojiModel(2, 45, "[撒花]", "撒花"));
        //(2,46)
        map.put("[好棒]", new EmojiModel(2, 46, "[好棒]", "好棒"));
        //(2,47)
        map.put("[想一想]", new EmojiModel(2, 47, "[想一想]", "想一想"));
        //(2,48)
        map.put("[下班]", new EmojiModel(2, 48, "[下班]", "下班"));
        //(2,49)
        map.put("[最右]", new EmojiModel(2, 49, "[最右]", "最右"));
        //(2,50)
        map.put("[丘比特]", new EmojiModel(2, 50, "[丘比特]", "丘比特"));
        //(2,51)
        map.put("[中箭]", new EmojiModel(2, 51, "[中箭]", "中箭"));
        //(2,52)
        map.put("[相互膜拜]", new EmojiModel(2, 52, "[相互膜拜]", "相互膜拜"));
        //(2,53)
        map.put("[膜拜了]", new EmojiModel(2, 53, "[膜拜了]", "膜拜了"));
        //(2,54)
        map.put("[放电抛媚]", new EmojiModel(2, 54, "[放电抛媚]", "放电抛媚"));
        //(2,55)
        map.put("[霹雳]", new EmojiModel(2, 55, "[霹雳]", "霹雳"));
        //(2,56)
        map.put("[被电]", new EmojiModel(2, 56, "[被电]", "被电"));
        //(2,57)
        map.put("[拍砖]", new EmojiModel(2, 57, "[拍砖]", "拍砖"));
        //(2,58)
        map.put("[相互拍砖]", new EmojiModel(2, 58, "[相互拍砖]", "相互拍砖"));
        //(2,59)
        map.put("[采访]", new EmojiModel(2, 59, "[采访]", "采访笑"));
        //(2,60)
        map.put("[发布言论]", new EmojiModel(2, 60, "[布言论]", "布言论"));
        //(2,61)
        map.put("[江南style]", new EmojiModel(2, 61, "[江南style]", "江南style"));
        //(2,62)
        map.put("[牛]", new EmojiModel(2, 62, "[牛]", "牛"));
        //(2,63)
        map.put("[红玫瑰]", new EmojiModel(2, 63, "[红玫瑰]", "红玫瑰"));
        //(2,64)
        map.put("[赞啊]", new EmojiModel(2, 64, "[赞啊]", "赞啊"));
        //(2,65)
        map.put("[推荐]", new EmojiModel(2, 65, "[推荐]", "推荐"));
        //(2,66)
        map.put("[放假啦]", new EmojiModel(2, 66, "[放假啦]", "放假啦"));
        //(2,67)
        map.put("[萌翻]", new EmojiModel(2, 67, "[萌翻]", "萌翻"));
        //(2,68)
        map.put("[吃货]", new EmojiModel(2, 68, "[吃货]", "吃货"));
        //(2,69)
        map.put("[大南瓜]", new EmojiModel(2, 69, "[大南瓜]", "大南瓜"));
        //(2,70)
        map.put("[励志青年]", new EmojiModel(2, 70, "[励志青年]", "励志青年"));
        //(2,71)
        map.put("[得瑟]", new EmojiModel(2, 71, "[得瑟]", "得瑟"));
        //(2,72)
        map.put("[月儿圆]", new EmojiModel(2, 72, "[月儿圆]", "月儿圆"));
        //(2,73)
        map.put("[微博3岁啦]", new EmojiModel(2, 73, "[微博3岁啦]", "微博3岁啦"));
        //(2,74)
        map.put("[复活节]", new EmojiModel(2, 74, "[复活节]", "复活节"));
        //(2,75)
        map.put("[愚人节]", new EmojiModel(2, 75, "[愚人节]", "愚人节"));
        //(2,76)
        map.put("[收藏]", new EmojiModel(2, 76, "[收藏]", "收藏"));
        //(2,77)
        map.put("[喜得金牌]", new EmojiModel(2, 77, "[喜得金牌]", "喜得金牌"));
        //(2,78)
        map.put("[夺冠感动]", new EmojiModel(2, 78, "[夺冠感动]", "夺冠感动"));
        //(2,79)
        map.put("[冠军诞生]", new EmojiModel(2, 79, "[冠军诞生]", "冠军诞生"));
        //(2,80)
        map.put("[传火炬]", new EmojiModel(2, 80, "[传火炬]", "传火炬"));
        //(2,81)
        map.put("[奥运金牌]", new EmojiModel(2, 81, "[奥运金牌]", "奥运金牌"));
        //(2,82)
        map.put("[奥运银牌]", new EmojiModel(2, 82, "[奥运银牌]", "奥运银牌"));
        //(2,83)
        map.put("[奥运铜牌]", new EmojiModel(2, 83, "[奥运铜牌]", "奥运铜牌"));
        //(2,84)
        map.put("[德国加油]", new EmojiModel(2, 84, "[德国加油]", "德国加油"));
        //(2,85)
        map.put("[西班牙队加油]", new EmojiModel(2, 85, "[西班牙队加油]", "西班牙队加油"));
        //(2,86)
        map.put("[葡萄牙队加油]", new EmojiModel(2, 86, "[葡萄牙队加油]", "葡萄牙队加油"));
        //(2,87)
        map.put("[意大利队加油]", new EmojiModel(2, 87, "[意大利队加油]", "意大利队加油"));
        //(2,88)
        map.put("[耍花灯]", new EmojiModel(2, 88, "[耍花灯]", "耍花灯"));
        //(2,89)
        map.put("[元宵快乐]", new EmojiModel(2, 89, "[元宵快乐]", "元宵快乐"));
        //(2,90)
        map.put("[吃元宵]", new EmojiModel(2, 90, "[吃元宵]", "吃元宵"));
        //(2,91)
        map.put("[金元宝]", new EmojiModel(2, 91, "[金元宝]", "金元宝"));
        //(2,92)
        map.put("[红包拿来]", new EmojiModel(2, 92, "[红包拿来]", "红包拿来"));
        //(2,93)
        map.put("[福到啦]", new EmojiModel(2, 93, "[福到啦]", "福到啦"));
        //(2,94)
        map.put("[放鞭炮]", new EmojiModel(2, 94, "[放鞭炮]", "放鞭炮"));
        //(2,95)
        map.put("[大红灯笼]", new EmojiModel(2, 95, "[大红灯笼]", "大红灯笼"));
        //(2,96)
        map.put("[拜年了]", new EmojiModel(2, 96, "[拜年了]", "拜年了"));
        //(2,97)
        map.put("[龙啸]", new EmojiModel(2, 97, "[龙啸]", "龙啸"));
        //(2,98)
        map.put("[光棍节]", new EmojiModel(2, 98, "[光棍节]", "光棍节"));
        //(2,99)
        map.put("[带着微博去旅行]", new EmojiModel(2, 99, "[带着微博去旅行]", "带着微博去旅行"));
        //(2,100)
        map.put("[爱红包]", new EmojiModel(2, 100, "[爱红包]", "爱红包"));
        //(2,101)
        map.put("[拍照]", new EmojiModel(2, 101, "[拍照]", "拍照"));
        //(2,102)
        map.put("[发红包]", new EmojiModel(2, 102, "[发红包]", "发红包"));
        //(2,103)
        map.put("[冰桶挑战]", new EmojiModel(2, 103, "[冰桶挑战]", "冰桶挑战"));
        //(2,104)
        map.put("[欢乐购物季]", new EmojiModel(2, 104, "[欢乐购物季]", "欢乐购物季"));
        //(2,105)
        map.put("[去旅行]", new EmojiModel(2, 105, "[去旅行]", "去旅行"));
        //(2,106)
        map.put("[肥皂]", new EmojiModel(2, 106, "[肥皂]", "肥皂"));
        //(2,107)
        map.put("[马上拜年]", new EmojiModel(2, 107, "[马上拜年]", "马上拜年"));
        //(2,108)
        map.put("[求红包]", new EmojiModel(2, 108, "[求红包]", "求红包"));
        //(2,109)
        map.put("[微公益爱心]", new EmojiModel(2, 109, "[微公益爱心]", "微公益爱心"));
        //(2,110)
        map.put("[会员一周年]", new EmojiModel(2, 110, "[会员一周年]", "会员一周年"));
        //(2,111)
        map.put("[蛇年快乐]", new EmojiModel(2, 111, "[蛇年快乐]", "蛇年快乐"));
        //(2,112)
        map.put("[过年啦]", new EmojiModel(2, 112, "[过年啦]", "过年啦"));
        //(2,113)
        map.put("[圆蛋快乐]", new EmojiModel(2, 113, "[圆蛋快乐]", "圆蛋快乐"));
        //(2,114)
        map.put("[发礼物]", new EmojiModel(2, 114, "[发礼物]", "发礼物"));
        //(2,115)
        map.put("[要礼物]", new EmojiModel(2, 115, "[要礼物]", "要礼物"));
        //(2,116)
        map.put("[平安果]", new EmojiModel(2, 116, "[平安果]", "平安果"));
        //(2,117)
        map.put("[吓到了]", new EmojiModel(2, 117, "[吓到了]", "吓到了"));
        //(2,118)
        map.put("[走你]", new EmojiModel(2, 118, "[走你]", "走你"));
        //(2,119)
        map.put("[吐血]", new EmojiModel(2, 119, "[吐血]", "吐血"));
        //(2,120)
        map.put("[好激动]", new EmojiModel(2, 120, "[好激动]", "好激动"));
        //(2,121)
        map.put("[没人疼]", new EmojiModel(2, 121, "[没人疼]", "没人疼"));
        //(2,122)
        map.put("[招财]", new EmojiModel(2, 122, "[招财]", "招财"));
        //(2,123)
        map.put("[挤火车]", new EmojiModel(2, 123, "[挤火车]", "挤火车"));
        //(2,124)
        map.put("[赶火车]", new EmojiModel(2, 124, "[赶火车]", "赶火车"));

        //(3,1)
        map.put("[雾]", new EmojiModel(3, 1, "[雾]", "雾"));
        //(3,2)
        map.put("[台风]", new EmojiModel(3, 2, "[台风]", "台风"));
        //(3,3)
        map.put("[沙尘暴]", new EmojiModel(3, 3, "[沙尘暴]", "沙尘暴"));
        //(3,4)
        map.put("[晴转多云]", new EmojiModel(3, 4, "[晴转多云]", "晴转多云"));
        //(3,5)
        map.put("[流星]", new EmojiModel(3, 5, "[流星]", "流星"));
        //(3,6)
        map.put("[龙卷风]", new EmojiModel(3, 6, "[龙卷风]", "龙卷风"));
        //(3,7)
        map.put("[洪水]", new EmojiModel(3, 7, "[洪水]", "洪水"));
        //(3,8)
        map.put("[风]", new EmojiModel(3, 8, "[风]", "风"));
        //(3,9)
        map.put("[多云转晴]", new EmojiModel(3, 9, "[多云转晴]", "多云转晴"));
        //(3,10)
        map.put("[彩虹]", new EmojiModel(3, 10, "[彩虹]", "彩虹"));
        //(3,11)
        map.put("[冰雹]", new EmojiModel(3, 11, "[冰雹]", "冰雹"));
        //(3,12)
        map.put("[微风]", new EmojiModel(3, 12, "[微风]", "微风"));
        //(3,13)
        map.put("[阳光]", new EmojiModel(3, 13, "[阳光]", "阳光"));
        //(3,14)
        map.put("[雪]", new EmojiModel(3, 14, "[雪]", "雪"));
        //(3,15)
        map.put("[闪电]", new EmojiModel(3, 15, "[闪电]", "闪电"));
        //(3,16)
        map.put("[下雨]", new EmojiModel(3, 16, "[下雨]", "下雨"));
        //(3,17)
        map.put("[阴天]", new EmojiModel(3, 17, "[阴天]", "阴天"));

        //(4,1)
        map.put("[愚人节]", new EmojiModel(4, 1, "[愚人节]", "愚人节"));
        //(4,2)
        map.put("[生日]", new EmojiModel(4, 2, "[生日]", "生日"));
        //(4,3)
        map.put("[福]", new EmojiModel(4, 3, "[福]", "福"));
        //(4,4)
        map.put("[春节]", new EmojiModel(4, 4, "[春节]", "春节"));
        //(4,5)
        map.put("[圣诞节]", new EmojiModel(4, 5, "[圣诞节]", "圣诞节"));
        //(4,6)
        map.put("[端午节]", new EmojiModel(4, 6, "[端午节]", "端午节"));
        //(4,7)
        map.put("[感恩节]", new EmojiModel(4, 7, "[感恩节]", "感恩节"));
        //(4,8)
        map.put("[魔法]", new EmojiModel(4, 8, "[魔法]", "魔法"));
        //(4,9)
        map.put("[万圣节]", new EmojiModel(4, 9, "[万圣节]", "万圣节"));
        //(4,10)
        map.put("[重阳节]", new EmojiModel(4, 10, "[重阳节]", "重阳节"));
        //(4,11)
        map.put("[中秋节]", new EmojiModel(4, 11, "[中秋节]", "中秋节"));
        //(4,12)
        map.put("[国庆节]", new EmojiModel(4, 12, "[国庆节]", "国庆节"));


    }

    /**
     * Returns a copy of content in which every known bracketed token is replaced by an img tag;
     * Java strings are immutable, so the caller's string is never changed. Worked example: for
     * "hi[微笑]x[微笑][abc]", the first find yields "[微笑]", which is in the table, so both of its
     * occurrences are replaced in one pass. The second find yields "[微笑]" again; its replace finds
     * nothing left to swap and changes nothing. The third find yields "[abc]", which is not in the
     * table, so it is skipped. The result is "hi<img …/>x<img …/>[abc]".
     */
    public static String filterEmoji(String content){
        // Only non-empty input is scanned. Input that StringUtils.isEmpty accepts skips the regex
        // work entirely and is returned exactly as it was passed in.
        if (!StringUtils.isEmpty(content)){
            // The lazy ".*?" makes each match run from a "[" to the first "]" after it, so matches
            // never overlap or nest. For example, "[微笑][酷]" yields two separate tokens rather than
            // one long run. Because ".*?" can also match "[", the input "[[微笑]" yields the single
            // match "[[微笑]", which is not a key, so the inner "[微笑]" is not replaced. "[]" matches
            // too, but with nothing inside it is never a key. The pattern is compiled on every
            // call.
            Pattern pattern = Pattern.compile("\\[(.*?)\\]");
            // The matcher is bound to the original string. Later reassignments of the content
            // variable do not change what it scans, so its positions stay valid. It also means the
            // img markup inserted by earlier replacements is never rescanned for further tokens.
            Matcher matcher = pattern.matcher(content);
            // Each find resumes after the end of the previous match and returns false once no
            // further bracketed run exists. The loop therefore visits every bracketed run of the
            // original input exactly once, in left-to-right order.
            while (matcher.find()){
                // group() with no argument returns the whole match, brackets included. That is the
                // form the table's keys use, so no brackets need to be added back before the
                // lookup.
                String group = matcher.group();

                // A single hash lookup decides whether the token is known. Near-misses such as a
                // differently cased or padded token ("[ 微笑]") return null.
                EmojiModel emoji = map.get(group);
                // Unknown bracketed text, such as plain bracketed words in a message, is left in
                // the output exactly as written instead of being dropped or escaped.
                if (emoji == null){
                    continue;
                }
                // String.replace substitutes every occurrence of the literal token in the current
                // content, not just the one at the matcher's position. The token is treated as
                // literal text, not a regex, so the dots in "[嘘...]" match only dots. This is why
                // later finds of the same token turn into no-op replaces. Width and height are
                // fixed at 30 for every emoji. If getEmojiUrl returned null, String.format would
                // write the text "null" into the src attribute.
                content = content.replace(group, String.format("<img src=\"%s\" width=\"30\" height=\"30\" />", emoji.getEmojiUrl()));
            }
        }
        // Returns the rewritten string when there was text to scan, and otherwise the original
        // argument, so empty input comes back as the same value it went in as.
        return content;
    }

}
