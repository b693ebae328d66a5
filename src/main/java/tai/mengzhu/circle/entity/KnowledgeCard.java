/*
 * Supplies the knowledge tips shown to the user as plain in-memory objects that are not stored in
 * the database. all builds a new list of six cards on every call, each with fixed text and a
 * drawable resource id from R.
 */
package tai.mengzhu.circle.entity;

import com.push.hudon.haisdyyts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识卡片数据类与静态目录，每张卡片带固定插图。
 */
public class KnowledgeCard {

    /**
     * Short category label; the cards here use three values: posture, breathing and progression.
     */
    public String tag;
    public String title;
    public String summary;
    public String content;
    /**
     * Android drawable resource id for the card's picture.
     */
    public int illustrationRes;

    /**
     * 固定目录：内置 6 张卡片。
     */
    public static List<KnowledgeCard> all() {
        // A new list is built on every call, so a caller can reorder or filter it without
        // affecting other callers.
        List<KnowledgeCard> list = new ArrayList<>();

        // List order is the order of the add calls, from c1 through c6.
        KnowledgeCard c1 = new KnowledgeCard();
        c1.tag = "姿势";
        c1.title = "标准姿势";
        c1.summary = "头肩髋踝一条线与手位";
        c1.content = "俯卧撑的通识要领：头、肩、髋、踝保持在一条直线上，核心收紧，不塌腰也不撅臀。双手略宽于肩、手指朝前，全掌或指尖稳定支撑。下落至胸口接近地面再推起，幅度完整；动作质量优先于个数，宁稳勿快。";
        c1.illustrationRes = R.drawable.ic_kn_standard;
        list.add(c1);

        KnowledgeCard c2 = new KnowledgeCard();
        c2.tag = "呼吸";
        c2.title = "呼吸节奏";
        c2.summary = "下吸上呼的常识";
        c2.content = "「下吸上呼」是俯卧撑的呼吸常识：下落时吸气，推起时呼气。憋气会让核心不稳，也容易让动作变形；保持均匀呼吸，让动作与呼吸对上，节奏自然就稳了。";
        c2.illustrationRes = R.drawable.ic_kn_breath;
        list.add(c2);

        KnowledgeCard c3 = new KnowledgeCard();
        c3.tag = "姿势";
        c3.title = "宽距与窄距";
        c3.summary = "两种手位的侧重差异";
        c3.content = "宽距（明显宽于肩）与窄距（接近肩内侧）是两种常见手位：宽距更侧重胸部外侧的推起感觉，窄距更侧重肱三头肌与胸部中缝的参与。两者侧重不同，可在训练中按自身感受轮换使用。";
        c3.illustrationRes = R.drawable.ic_kn_width;
        list.add(c3);

        KnowledgeCard c4 = new KnowledgeCard();
        c4.tag = "进阶";
        c4.title = "跪姿降阶";
        c4.summary = "零基础的第一步";
        c4.content = "跪姿俯卧撑是零基础的第一步：膝盖着地，缩短力臂、减小负担，同样保持头、肩、髋在一条线上。能稳定完成一组后，再逐步过渡到标准俯卧撑——先做标准，再求个数。";
        c4.illustrationRes = R.drawable.ic_kn_kneel;
        list.add(c4);

        KnowledgeCard c5 = new KnowledgeCard();
        c5.tag = "姿势";
        c5.title = "热身与放松";
        c5.summary = "练前活动与练后拉伸";
        c5.content = "练前花几分钟活动肩、肘、腕与肩胛，让关节进入状态；练后对胸部、肩部做适度拉伸，帮助肌肉放松。热身与拉伸是通识性的训练习惯，也是长期坚持的基础。";
        c5.illustrationRes = R.drawable.ic_kn_warmup;
        list.add(c5);

        KnowledgeCard c6 = new KnowledgeCard();
        c6.tag = "进阶";
        c6.title = "循序渐进";
        c6.summary = "宁少勿伤与安全提示";
        c6.content = "宁少勿伤：个数与组数的增加，都要给身体留出适应时间；关节或肌腱出现不适时，应当主动降低强度。训练中如感不适请立即停止，量力而行。";
        c6.illustrationRes = R.drawable.ic_kn_steps;
        list.add(c6);

        return list;
    }
}
