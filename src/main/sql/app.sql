-- Question bank of the app (assets/app.db), built with: sqlite3 app.db < app.sql
-- Two TPO sets; ids are derived from Q_ID: page = Q_ID*100+n, content = page*10+k.

BEGIN TRANSACTION;

-- TPO sets: one row per set, listed by TPOFragment (TypeCode ST, Type2Code SSTT, project 0101)
CREATE TABLE labelcategory (LC_ID INTEGER PRIMARY KEY, Name TEXT, category TEXT, TypeCode TEXT, Type2Code TEXT, projectCode TEXT);
INSERT INTO labelcategory VALUES
(1, 'TPO 1', 'TPO', 'ST', 'SSTT', '0101'),
(2, 'TPO 2', 'TPO', 'ST', 'SSTT', '0101');

-- Topics and topic chips (CategoryID 112 reading, 113 listening chip, 114 speaking, 115 writing,
-- 154 conversation group, 155 lecture group)
CREATE TABLE labelinfo (Label_ID INTEGER PRIMARY KEY, CategoryID INTEGER, ParentLabelID INTEGER, Name TEXT, DisName TEXT,
    LEVEL INTEGER, projectCode TEXT, IsActive INTEGER, OrderIndex INTEGER);
-- reading topics (tab 话题, questions.Topic of passages)
INSERT INTO labelinfo VALUES
(2001, 112, 0, '生物学', 'Biology', 5, '0101', 1, 1),
(2002, 112, 0, '地质学', 'Geology', 5, '0101', 1, 2),
(2003, 112, 0, '历史学', 'History', 5, '0101', 1, 3),
(2004, 112, 0, '天文学', 'Astronomy', 5, '0101', 1, 4),
(2005, 112, 0, '艺术', 'Art', 5, '0101', 1, 5);
-- listening groups: 154 under "Conversation对话", 155 under "Lecture讲座"
INSERT INTO labelinfo VALUES
(1541, 154, 0, '校园生活', 'Campus life', 5, '0101', 1, 1),
(1542, 154, 0, '学业咨询', 'Academic advising', 5, '0101', 1, 2),
(1551, 155, 0, '生命科学', 'Life science', 5, '0101', 1, 1),
(1552, 155, 0, '自然科学', 'Physical science', 5, '0101', 1, 2),
(1553, 155, 0, '艺术与人文', 'Arts and humanities', 5, '0101', 1, 3),
(1554, 155, 0, '社会科学', 'Social science', 5, '0101', 1, 4);
-- listening chips under those groups (questions.topic2 and Topic of listening items)
INSERT INTO labelinfo VALUES
(3101, 113, 1541, '图书馆', 'Library', 6, '0101', 1, 1),
(3102, 113, 1541, '住宿', 'Housing', 6, '0101', 1, 2),
(3103, 113, 1542, '教授答疑', 'Office hours', 6, '0101', 1, 1),
(3104, 113, 1551, '动物行为', 'Animal behavior', 6, '0101', 1, 1),
(3105, 113, 1552, '天文学', 'Astronomy', 6, '0101', 1, 1),
(3106, 113, 1552, '地质学', 'Geology', 6, '0101', 1, 2),
(3107, 113, 1553, '绘画', 'Painting', 6, '0101', 1, 1),
(3108, 113, 1553, '建筑', 'Architecture', 6, '0101', 1, 2),
(3109, 113, 1554, '经济学', 'Economics', 6, '0101', 1, 1),
(3110, 113, 1554, '心理学', 'Psychology', 6, '0101', 1, 2);
-- speaking topics; ParentLabelID = task number + 9 (groups (10,11), (12,14), (13,15)), chips merge equal DisNames
INSERT INTO labelinfo VALUES
(4101, 114, 10, '人物', 'People', 5, '0101', 1, 1),
(4102, 114, 10, '地点', 'Places', 5, '0101', 1, 2),
(4103, 114, 11, '学习方式', 'Study habits', 5, '0101', 1, 3),
(4104, 114, 11, '生活方式', 'Lifestyle', 5, '0101', 1, 4),
(4105, 114, 12, '校园政策', 'Campus policy', 5, '0101', 1, 5),
(4106, 114, 13, '生物学', 'Biology', 5, '0101', 1, 6),
(4107, 114, 13, '心理学', 'Psychology', 5, '0101', 1, 7),
(4108, 114, 14, '校园生活', 'Campus life', 5, '0101', 1, 8),
(4109, 114, 15, '生物学', 'Biology', 5, '0101', 1, 9),
(4110, 114, 15, '商业', 'Business', 5, '0101', 1, 10);
-- writing topics (tab 话题, questions.Topic of writing tasks)
INSERT INTO labelinfo VALUES
(5101, 115, 0, '教育', 'Education', 5, '0101', 1, 1),
(5102, 115, 0, '科技', 'Technology', 5, '0101', 1, 2),
(5103, 115, 0, '社会', 'Society', 5, '0101', 1, 3),
(5104, 115, 0, '环境', 'Environment', 5, '0101', 1, 4);

-- One row per passage, listening item, speaking task and writing task. QName without spaces is the
-- media folder / pack name; a speaking QName ends with its task number (1-2: 45 s, 3-6: 60 s)
CREATE TABLE questions (Q_ID INTEGER PRIMARY KEY, QName TEXT, QTitle TEXT, Difficult REAL, Topic INTEGER, topic2 INTEGER,
    SubSubjectId INTEGER, SubordinateQId INTEGER, QCategory INTEGER, IsDelete INTEGER, projectCode TEXT, QNumber INTEGER);
INSERT INTO questions VALUES
(1101, 'TPO 1-Passage 1', 'Desert Plant Adaptations', 2, 2001, 0, 1, 1, 112, 0, '0101', 1),
(1102, 'TPO 1-Passage 2', 'Roads of the Roman Empire', 1, 2003, 0, 2, 1, 112, 0, '0101', 2),
(1103, 'TPO 1-Passage 3', 'The Formation of Limestone Caves', 3, 2002, 0, 3, 1, 112, 0, '0101', 3),
(2101, 'TPO 2-Passage 1', 'The Origin of the Asteroid Belt', 1, 2004, 0, 1, 2, 112, 0, '0101', 11),
(2102, 'TPO 2-Passage 2', 'Early Cave Painting', 2, 2005, 0, 2, 2, 112, 0, '0101', 12),
(2103, 'TPO 2-Passage 3', 'Coral Reef Ecosystems', 2, 2001, 0, 3, 2, 112, 0, '0101', 13),
(1201, 'TPO 1-Conversation 1', 'A student asks a librarian about a reserved book', 3, 3101, 3101, 4, 1, 113, 0, '0101', 1),
(1202, 'TPO 1-Conversation 2', 'A student discusses a lab report with his professor', 2, 3103, 3103, 5, 1, 113, 0, '0101', 2),
(1203, 'TPO 1-Lecture 1', 'How songbirds learn to sing', 2, 3104, 3104, 6, 1, 113, 0, '0101', 3),
(1204, 'TPO 1-Lecture 2', 'The paint tube and outdoor painting', 2, 3107, 3107, 7, 1, 113, 0, '0101', 4),
(1205, 'TPO 1-Lecture 3', 'Measuring the distance to stars', 1, 3105, 3105, 8, 1, 113, 0, '0101', 5),
(1206, 'TPO 1-Lecture 4', 'The development of paper money', 3, 3109, 3109, 9, 1, 113, 0, '0101', 6),
(2201, 'TPO 2-Conversation 1', 'A student asks about changing dormitory rooms', 3, 3102, 3102, 4, 2, 113, 0, '0101', 11),
(2202, 'TPO 2-Conversation 2', 'A student asks her professor about a paper topic', 2, 3103, 3103, 5, 2, 113, 0, '0101', 12),
(2203, 'TPO 2-Lecture 1', 'How glaciers shape the land', 2, 3106, 3106, 6, 2, 113, 0, '0101', 13),
(2204, 'TPO 2-Lecture 2', 'The spacing effect in memory', 1, 3110, 3110, 7, 2, 113, 0, '0101', 14),
(2205, 'TPO 2-Lecture 3', 'How honeybees share information', 2, 3104, 3104, 8, 2, 113, 0, '0101', 15),
(2206, 'TPO 2-Lecture 4', 'Roman concrete', 3, 3108, 3108, 9, 2, 113, 0, '0101', 16),
(1301, 'TPO 1-Task 1', 'An influential teacher', 3, 4101, 0, 10, 1, 114, 0, '0101', 1),
(1302, 'TPO 1-Task 2', 'Studying alone or in a group', 2, 4103, 0, 11, 1, 114, 0, '0101', 2),
(1303, 'TPO 1-Task 3', 'The library extends its hours', 2, 4105, 0, 12, 1, 114, 0, '0101', 3),
(1304, 'TPO 1-Task 4', 'Camouflage', 2, 4106, 0, 13, 1, 114, 0, '0101', 4),
(1305, 'TPO 1-Task 5', 'A scheduling conflict', 2, 4108, 0, 14, 1, 114, 0, '0101', 5),
(1306, 'TPO 1-Task 6', 'Plant defenses', 1, 4109, 0, 15, 1, 114, 0, '0101', 6),
(2301, 'TPO 2-Task 1', 'A favorite place in your city', 3, 4102, 0, 10, 2, 114, 0, '0101', 11),
(2302, 'TPO 2-Task 2', 'Living in a city or the countryside', 2, 4104, 0, 11, 2, 114, 0, '0101', 12),
(2303, 'TPO 2-Task 3', 'New bicycle lanes on campus', 2, 4105, 0, 12, 2, 114, 0, '0101', 13),
(2304, 'TPO 2-Task 4', 'The mere exposure effect', 1, 4107, 0, 13, 2, 114, 0, '0101', 14),
(2305, 'TPO 2-Task 5', 'A part-time job decision', 2, 4108, 0, 14, 2, 114, 0, '0101', 15),
(2306, 'TPO 2-Task 6', 'Two pricing strategies', 1, 4110, 0, 15, 2, 114, 0, '0101', 16),
(1401, 'TPO 1-Integrated Writing', 'Wind farms', 2, 5104, 0, 16, 1, 115, 0, '0101', 1),
(1402, 'TPO 1-Independent Writing', 'Understanding ideas or learning facts', 2, 5101, 0, 17, 1, 115, 0, '0101', 2),
(2401, 'TPO 2-Integrated Writing', 'Electronic textbooks', 1, 5102, 0, 16, 2, 115, 0, '0101', 11),
(2402, 'TPO 2-Independent Writing', 'Working from home', 3, 5103, 0, 17, 2, 115, 0, '0101', 12);

-- Documents: DocType 1 explanation of page N (PageName 第N页, \r = blank line), 3 English text,
-- 4 Chinese translation, 5 audio file name, 6 transcript, 7 model answer
CREATE TABLE questiondocument (QD_ID INTEGER PRIMARY KEY, QID INTEGER, DocType INTEGER, PageName TEXT, body TEXT, body_clear TEXT);
-- TPO 1-Passage 1
INSERT INTO questiondocument VALUES
(110101, 1101, 3, NULL, '<p>Deserts receive less than 250 millimeters of rain in a typical year, yet they support a remarkable variety of plant life. To survive in such dry conditions, desert plants must solve two basic problems. They need to collect water when it is available, and they need to limit the amount of water they lose to the hot air. Over long periods of time, different groups of plants have developed different solutions to these problems.</p>
<p>One common strategy is to store water. A cactus has a thick stem that can hold a large volume of water in special tissue. After a rare storm, a large cactus can absorb hundreds of liters of water through a wide network of shallow roots that lie just below the surface of the soil. The plant then draws on this supply slowly during the dry months that follow. A thick, waxy layer on the outside of the stem keeps the water inside the plant.</p>
<p>Other plants avoid the dry season altogether. Many desert flowers are annuals, which means that they complete their entire life cycle in a single year. Their seeds can remain dormant in the soil for several years, waiting for enough rain. When a heavy rain finally arrives, the seeds sprout, grow, flower, and produce new seeds within a few weeks. By the time the soil is dry again, the parent plants are dead, but a new generation of seeds is safe in the ground.</p>
<p>A third group of plants has deep roots. The mesquite tree, for example, sends a long root straight down through the sand until it can reach underground water, sometimes at a depth of more than 50 meters. Because these plants have a steady source of water, they can stay green for much of the year. Scientists believe that such deep roots are one reason why mesquite trees can spread over large areas of dry land.</p>', NULL),
(110102, 1101, 4, NULL, '<p>沙漠一年的降雨量通常不足250毫米，但那里生长着种类惊人的植物。为了在如此干旱的条件下生存，沙漠植物必须解决两个基本问题：有水时要收集水分，同时要减少被炎热空气带走的水分。在漫长的时间里，不同类群的植物发展出了不同的解决办法。</p>
<p>一种常见的策略是储存水分。仙人掌的茎很粗，特殊的组织能储存大量水分。一场罕见的暴雨过后，一棵大仙人掌能通过分布在土壤表层之下的宽广浅根网络吸收数百升水，然后在随后的干旱月份里慢慢使用。茎外厚厚的蜡质层把水分锁在植物体内。</p>
<p>另一些植物干脆避开旱季。许多沙漠花卉是一年生植物，在一年之内完成整个生命周期。它们的种子可以在土壤中休眠数年，等待足够的降雨。大雨终于到来时，种子在几周之内发芽、生长、开花并结出新的种子。等到土壤再次干透，亲本植物已经死去，而新一代种子安然留在地下。</p>
<p>第三类植物拥有很深的根系。例如牧豆树会把一条长根笔直地向下穿过沙层，直到触及地下水，有时深度超过50米。由于水源稳定，这类植物一年中大部分时间都能保持绿色。科学家认为，这样的深根是牧豆树能在大片干旱土地上蔓延的原因之一。</p>', NULL),
(110111, 1101, 1, '第1页', '正确答案：B\rremarkable 意为"引人注目的、非凡的"，与 striking 意思最接近。\r原句说沙漠虽然干旱，却生长着种类惊人的植物。', NULL),
(110112, 1101, 1, '第2页', '正确答案：B\r第2段说暴雨过后仙人掌通过土壤表层之下的浅根网络吸收大量水分，说明浅根用于迅速收集雨水。\rC 描述的是第4段的牧豆树；A、D 原文未提及。', NULL),
(110113, 1101, 1, '第3页', '正确答案：AC\r第4段：根系有时深达50米以上触及地下水（A）；因水源稳定，一年中大部分时间保持绿色（C）。\rB 与原文相反；D 说的是仙人掌。', NULL),
(110114, 1101, 1, '第4页', '正确答案：A\rsteady 意为"稳定的、持续的"，与 constant 同义。', NULL),
(110115, 1101, 1, '第5页', '正确答案：Position 4\r待插入句中的 This rapid schedule 指代前一句"几周之内发芽、生长、开花并结籽"，所以应放在第四个方块处。', NULL),
(110116, 1101, 1, '第6页', '正确答案：ACE\rA、C、E 分别概括了第2、3、4段的三种策略。\rB 和 F 原文未提及；D 与文章无关。', NULL);
-- TPO 1-Passage 2
INSERT INTO questiondocument VALUES
(110201, 1102, 3, NULL, '<p>At its height, the Roman Empire covered territory from Britain to Egypt, and its rulers depended on a vast network of roads to hold this territory together. By the second century, the Romans had constructed more than 80,000 kilometers of stone roads. These roads allowed soldiers to march quickly to any region where trouble appeared, and merchants, officials, and ordinary travelers also depended on them.</p>
<p>Roman engineers followed a careful method of construction. Workers first opened a deep trench along the route. They filled the trench with layers of material: large stones at the bottom, then smaller stones mixed with lime, then a layer of gravel or sand. Finally, they set large flat stones on top to form a hard surface. Because the surface had a slight rise in the middle, rainwater flowed off to the sides instead of collecting on the road.</p>
<p>The roads were also remarkably straight. Roman surveyors worked with simple instruments to mark a direct line between two points, even across hills and wetlands. Where a river was in the way, engineers constructed stone bridges, and some of these bridges are still in use today. Along the main roads, the government maintained rest stations at regular intervals. At these stations, official messengers could obtain fresh horses, which allowed important news to travel as far as 80 kilometers in a single day.</p>
<p>The road network had effects that reached far beyond military needs. Trade expanded because goods could reach distant markets more cheaply and reliably. New towns developed at important crossings, and many of them are still important urban centers. The roads also helped to spread the Latin language and Roman law throughout the provinces. Long after the fall of the empire, Europeans still traveled along the old Roman routes.</p>', NULL),
(110202, 1102, 4, NULL, '<p>鼎盛时期，罗马帝国的疆域从不列颠延伸到埃及，统治者依靠庞大的道路网络把这片疆土连为一体。到公元二世纪，罗马人已经修建了八万多公里的石砌道路。这些道路让士兵能迅速开赴任何出现动乱的地区，商人、官员和普通旅行者也依赖它们。</p>
<p>罗马工程师遵循一套严谨的施工方法。工人先沿路线挖出一条深沟，再分层填入材料：底部是大石块，上面是掺有石灰的小石块，再往上是一层碎石或沙子。最后在顶部铺上大块平石，形成坚硬的路面。由于路面中间略高，雨水会流向两侧，而不会积在路上。</p>
<p>罗马道路还出奇地笔直。罗马测量员借助简单的仪器在两点之间标出直线，即使跨越丘陵和湿地也是如此。遇到河流，工程师就修建石桥，其中一些桥至今仍在使用。在主要道路沿线，政府每隔一定距离设有驿站。官方信使可以在驿站换上新马，使重要消息一天能传递80公里之远。</p>
<p>道路网络的影响远远超出了军事需要。货物能更便宜、更可靠地运往远方市场，贸易因此扩大。重要的交叉路口兴起了新的城镇，其中许多如今已是现代城市。道路还帮助拉丁语和罗马法传遍各个行省。帝国灭亡很久以后，欧洲人仍在沿着古老的罗马道路旅行。</p>', NULL),
(110211, 1102, 1, '第1页', '正确答案：B\rvast 意为"巨大的、广阔的"，与 enormous 同义。', NULL),
(110212, 1102, 1, '第2页', '正确答案：B\r原文：Because the surface had a slight rise in the middle, rainwater flowed off to the sides，故选 B。', NULL),
(110213, 1102, 1, '第3页', '正确答案：AC\r第4段提到货物能更便宜地运往远方市场（A），拉丁语传遍各行省（C）。\rB、D 原文未提及，D 与"新城镇兴起"相反。', NULL),
(110214, 1102, 1, '第4页', '正确答案：C\robtain 意为"获得"，与 get 同义。', NULL),
(110215, 1102, 1, '第5页', '正确答案：Position 2\r待插入句讲如何穿越山地，紧接"即使跨越丘陵和湿地"一句之后最自然，即第二个方块。', NULL),
(110216, 1102, 1, '第6页', '正确答案：ACF,BE\r修建方法：A、C、F（第2段）。用途与影响：B（第4段）、E（第3段）。\rD 原文未提及；G 与第1段相反。', NULL);
-- TPO 1-Passage 3
INSERT INTO questiondocument VALUES
(110301, 1103, 3, NULL, '<p>Most large caves form in limestone, a rock that consists mainly of the mineral calcite. Limestone usually forms at the bottom of warm, shallow seas, where the shells and skeletons of tiny marine animals collect over millions of years. As layers of this material build up, the weight of the upper layers turns the lower ones into solid rock.</p>
<p>Caves are the work of water, not of wind or waves. Rainwater absorbs a small amount of carbon dioxide from the air and from the soil, and this produces a weak acid. When the acidic water seeps into narrow cracks in the limestone, it slowly dissolves the calcite. Over tens of thousands of years, the cracks widen into passages, and the passages join to form large chambers.</p>
<p>Once a cave is open to the air, a second process begins. Water that drips from the ceiling holds calcite in solution. When a drop of water hangs from the ceiling, some carbon dioxide escapes into the air of the cave. As a result, a tiny amount of calcite stays behind on the ceiling. Drop by drop, these deposits build long, narrow formations called stalactites. Where the water falls to the floor, similar deposits grow upward and form stalagmites.</p>
<p>Caves are important to scientists for several reasons. Because stalagmites grow in thin layers, much like the rings of a tree, they contain a record of past climate. By testing the chemistry of each layer, researchers can estimate how wet a region was thousands of years ago. Caves also provide shelter for unusual animals, such as blind fish and insects that have adapted to life in total darkness.</p>', NULL),
(110302, 1103, 4, NULL, '<p>大多数大型洞穴形成于石灰岩中，这种岩石主要由方解石矿物构成。石灰岩通常形成于温暖的浅海海底，微小海洋动物的外壳和骨骼在那里堆积了数百万年。随着层层堆积，上层的重量把下层压成坚硬的岩石。</p>
<p>洞穴是水的杰作，而不是风或海浪。雨水从空气和土壤中吸收少量二氧化碳，形成弱酸。这种酸性水渗入石灰岩的细小裂缝时，会慢慢溶解方解石。经过数万年，裂缝扩大成通道，通道相连形成巨大的洞室。</p>
<p>洞穴一旦与空气相通，第二个过程便开始了。从洞顶滴下的水中溶有方解石。水滴悬挂在洞顶时，一些二氧化碳逸入洞内空气，于是少量方解石留在洞顶。一滴又一滴，这些沉积物形成细长的钟乳石。水落到地面的地方，类似的沉积物向上生长，形成石笋。</p>
<p>洞穴对科学家很重要，原因有几个。石笋像树木年轮一样一层层生长，保存着过去气候的记录。通过检测每一层的化学成分，研究人员可以估算一个地区数千年前有多湿润。洞穴还为一些奇特的动物提供栖身之所，例如适应了完全黑暗环境的盲鱼和昆虫。</p>', NULL),
(110311, 1103, 1, '第1页', '正确答案：C\rmainly 意为"主要地"，与 chiefly 同义。', NULL),
(110312, 1103, 1, '第2页', '正确答案：B\r第2段：雨水从空气和土壤中吸收二氧化碳，形成弱酸，进而溶解方解石。', NULL),
(110313, 1103, 1, '第3页', '正确答案：A\rwiden 意为"变宽"，即 become wider。', NULL),
(110314, 1103, 1, '第4页', '正确答案：BD\r第4段给出的两个原因：石笋保存过去气候的记录（B）；洞穴为奇特的动物提供栖身之所（D）。', NULL),
(110315, 1103, 1, '第5页', '正确答案：Position 3\rThis change 指"二氧化碳逸出"，因此应放在描述二氧化碳逸出的句子之后、"As a result, calcite is left behind"之前，即第三个方块。', NULL),
(110316, 1103, 1, '第6页', '正确答案：BDF\rB、D、F 分别概括第2、3、4段的要点。\rA 是细节；C 与原文相反；E 原文未提及。', NULL);
-- TPO 2-Passage 1
INSERT INTO questiondocument VALUES
(210101, 2101, 3, NULL, '<p>Between the orbits of Mars and Jupiter lies a wide region that contains millions of rocky objects called asteroids. The largest asteroid, Ceres, is nearly 950 kilometers across, but most asteroids are much smaller, and many are no larger than a house. Despite their great number, the total mass of all the asteroids is less than five percent of the mass of our Moon.</p>
<p>For many years, astronomers explained the asteroids as the remains of a destroyed planet. Today, most scientists reject this idea. The chemical composition of asteroids differs widely, which suggests that they did not come from a single body. In addition, the total mass of the asteroids is far too small to have formed a planet of any important size.</p>
<p>The current explanation involves the planet Jupiter. According to this view, the early solar system was full of small objects called planetesimals, which gradually joined together to form planets. In the region near Jupiter, however, the giant planet''s strong gravity disturbed the orbits of these objects. Instead of joining gently, they hit one another at high speeds and shattered into fragments. As a result, no planet ever formed there, and the fragments that remain today make up the asteroid belt.</p>
<p>Scientists study asteroids because they preserve material from the first period of the solar system. Unlike the surfaces of large planets, which volcanic activity, weather, and shifting plates have altered, many asteroids have stayed almost the same for 4.5 billion years. For this reason, space programs have launched several robotic missions to visit asteroids and even to collect samples from their surfaces.</p>', NULL),
(210102, 2101, 4, NULL, '<p>在火星和木星的轨道之间有一片宽阔的区域，其中有数百万个被称为小行星的岩质天体。最大的小行星谷神星直径近950公里，但大多数小行星要小得多，许多还没有一栋房子大。尽管数量众多，所有小行星的总质量还不到月球质量的百分之五。</p>
<p>多年来，天文学家一直把小行星解释为一颗被摧毁的行星的残骸。如今，大多数科学家否定了这一观点。小行星的化学成分差异很大，说明它们并非来自同一个天体。此外，小行星的总质量太小，不可能构成一颗像样的行星。</p>
<p>目前的解释与木星有关。按照这一观点，早期太阳系中充满了被称为星子的小天体，它们相遇并逐渐结合成行星。然而，在木星附近的区域，这颗巨行星的强大引力扰乱了这些天体的轨道。它们没有平缓地结合，而是高速相撞并碎裂成碎片。结果那里始终没有形成行星，残留至今的碎片构成了小行星带。</p>
<p>科学家研究小行星，是因为它们保存着太阳系最早时期的物质。大行星的表面已被火山活动、天气和板块移动所改变，而许多小行星在45亿年里几乎保持原样。因此，各国航天机构已发射多个机器人探测任务去探访小行星，甚至从其表面采集样本。</p>', NULL),
(210111, 2101, 1, '第1页', '正确答案：B\rtotal 意为"总的、全部的"，与 entire 最接近。', NULL),
(210112, 2101, 1, '第2页', '正确答案：B\rreject 意为"拒绝接受、否定"，即 refuse to believe。', NULL),
(210113, 2101, 1, '第3页', '正确答案：B\r原文：The chemical composition of asteroids differs widely, which suggests that they did not come from a single body.', NULL),
(210114, 2101, 1, '第4页', '正确答案：AC\r第4段：小行星保存着太阳系最早时期的物质（A）；机器人任务曾从小行星表面采集样本（C）。', NULL),
(210115, 2101, 1, '第5页', '正确答案：Position 3\rIts pull 指木星的引力，应紧跟"木星的强大引力扰乱了这些天体的轨道"一句，并引出下一句"高速相撞"，即第三个方块。', NULL),
(210116, 2101, 1, '第6页', '正确答案：BCF\rB、C、F 概括第2、3、4段的主旨。\rA 是细节；D、E 原文未提及。', NULL);
-- TPO 2-Passage 2
INSERT INTO questiondocument VALUES
(210201, 2102, 3, NULL, '<p>Some of the oldest works of art that we know are paintings on the walls of caves in southern France and northern Spain. The most famous examples show horses, bison, deer, and other large animals, painted with great skill more than 17,000 years ago. Because the caves are deep and dark, the paintings have been safe from wind and rain for thousands of years.</p>
<p>The artists worked with a limited set of materials. The black lines in the paintings come from charcoal, and the red, yellow, and brown colors come from soft minerals that the artists crushed into powder. They mixed the powder with water or animal fat to make paint. The artists spread the paint with their fingers, with a brush of animal hair, or by blowing it through a hollow bone onto the wall. Many painters fit their animals to natural bumps in the rock to give them a rounded, three-dimensional look.</p>
<p>Experts disagree about the purpose of the paintings. One theory holds that they were a form of hunting magic: by painting an animal, the artist wanted to ensure a successful hunt. However, the animals in the paintings are often not the ones that people hunted most, according to bones from nearby camps. Another theory suggests that the caves were sacred places for religious ritual. Some researchers point out that the painted areas produce an especially strong echo, which may be the reason these areas were suitable for music and ritual.</p>
<p>The discovery of the caves transformed how historians understand early humans. Before the paintings were discovered, many scholars doubted that people of that era had the ability to think in symbols. The skill and imagination of the cave artists showed that these people possessed the same mental ability as modern humans.</p>', NULL),
(210202, 2102, 4, NULL, '<p>我们所知最古老的艺术品中，有一些是法国南部和西班牙北部洞穴岩壁上的绘画。最著名的作品描绘了马、野牛、鹿等大型动物，是一万七千多年前以高超技艺绘成的。由于洞穴幽深黑暗，这些画作数千年来免受风雨侵蚀。</p>
<p>画家们可用的材料有限。画中的黑色线条来自木炭，红、黄、棕等颜色则来自画家碾成粉末的柔软矿物。他们把粉末与水或动物脂肪混合制成颜料。画家用手指、用动物毛制成的刷子，或者通过空心骨头把颜料吹到岩壁上。许多画家让动物贴合岩石天然的凸起，使其呈现出圆润的立体效果。</p>
<p>专家们对这些画的用途意见不一。一种理论认为它们是一种狩猎巫术：画出一只动物，画家想借此保证狩猎成功。然而，根据附近营地出土的骨头，画中的动物往往并不是人们捕猎最多的动物。另一种理论认为洞穴是举行宗教仪式的圣地。一些研究者指出，绘画区域的回声特别强，这可能使它们适合演奏音乐和举行仪式。</p>
<p>这些洞穴的发现改变了历史学家对早期人类的认识。在这些画被发现之前，许多学者怀疑那个时代的人是否具备用符号思考的能力。洞穴画家的技艺和想象力表明，这些人拥有与现代人相同的心智能力。</p>', NULL),
(210211, 2102, 1, '第1页', '正确答案：B\rfamous 意为"著名的"，即 well-known。', NULL),
(210212, 2102, 1, '第2页', '正确答案：D\r第2段提到手指、动物毛刷子和空心骨头三种方式，没有提到金属工具。', NULL),
(210213, 2102, 1, '第3页', '正确答案：AC\r第3段提到狩猎巫术理论（A）和圣地仪式理论（C）。', NULL),
(210214, 2102, 1, '第4页', '正确答案：A\rdoubt 意为"怀疑"，与 question（质疑）意思最接近。', NULL),
(210215, 2102, 1, '第5页', '正确答案：Position 3\r待插入句举例说明"画中动物并非人们捕猎最多的动物"，应紧跟该句之后，即第三个方块。', NULL),
(210216, 2102, 1, '第6页', '正确答案：AC,BDE\r材料与方法：A、C（第2段）。用途解释：B、D、E（第3段）。\rF、G 与原文不符。', NULL);
-- TPO 2-Passage 3
INSERT INTO questiondocument VALUES
(210301, 2103, 3, NULL, '<p>Coral reefs cover less than one percent of the ocean floor, yet they are home to about a quarter of all marine species. A reef grows from the activity of tiny animals called coral polyps, which live together in large groups. Each polyp produces a hard skeleton of calcium carbonate, and over thousands of years these skeletons accumulate into massive structures. The largest reef system in the world extends for more than 2,000 kilometers along the coast of Australia.</p>
<p>Reef-building corals depend on a close partnership with algae. Microscopic algae live inside the tissue of the polyp, where they use sunlight to make food through photosynthesis. The algae share much of this food with the coral, and in return the coral provides the algae with shelter and nutrients. Because the algae need light, reef-building corals can grow only in clear, shallow water.</p>
<p>Unfortunately, many reefs are now under threat. When the temperature of the water rises even slightly above normal for several weeks, the coral expels its algae. Without the algae, the coral loses its color and appears white, an event called bleaching. A bleached coral is not dead, but it cannot get enough food, and if the water stays warm it may die. Pollution and overfishing add further stress to reefs that are already weak.</p>
<p>Scientists are testing several ways to protect reefs. Some groups grow young corals in underwater farms and then attach them to reefs in poor condition. Others are searching for types of coral that can tolerate warmer water. Many experts argue, however, that these efforts will succeed only if nations also reduce the pollution that is warming the oceans.</p>', NULL),
(210302, 2103, 4, NULL, '<p>珊瑚礁覆盖的面积不到海底的百分之一，却是大约四分之一海洋物种的家园。珊瑚礁源于一种叫珊瑚虫的微小动物的活动，它们大群地生活在一起。每个珊瑚虫都会分泌碳酸钙构成的坚硬骨骼，经过数千年，这些骨骼堆积成巨大的结构。世界上最大的珊瑚礁系统沿澳大利亚海岸绵延两千多公里。</p>
<p>造礁珊瑚依赖与藻类的密切合作。微小的藻类生活在珊瑚虫的组织内，利用阳光通过光合作用制造养分。藻类把大部分养分分给珊瑚，作为回报，珊瑚为藻类提供庇护和营养物质。由于藻类需要光照，造礁珊瑚只能生长在清澈的浅水中。</p>
<p>不幸的是，如今许多珊瑚礁正面临威胁。当水温哪怕只比正常略高并持续几周，珊瑚就会排出体内的藻类。失去藻类后，珊瑚褪去颜色变成白色，这一现象称为白化。白化的珊瑚并没有死，但正在挨饿；如果水温持续偏高，它就可能死亡。污染和过度捕捞给本已脆弱的珊瑚礁带来更多压力。</p>
<p>科学家正在试验几种保护珊瑚礁的方法。一些团队在水下养殖场培育幼小珊瑚，再把它们附着到状况不佳的珊瑚礁上。另一些人在寻找能耐受更高水温的珊瑚品种。然而许多专家认为，只有各国同时减少使海洋变暖的污染，这些努力才会成功。</p>', NULL),
(210311, 2103, 1, '第1页', '正确答案：B\raccumulate 意为"积累、堆积"，即 build up。', NULL),
(210312, 2103, 1, '第2页', '正确答案：B\r原文：in return the coral provides the algae with shelter and nutrients。', NULL),
(210313, 2103, 1, '第3页', '正确答案：BD\r第4段：在水下养殖场培育幼小珊瑚（B）；寻找能耐受更高水温的珊瑚（D）。', NULL),
(210314, 2103, 1, '第4页', '正确答案：B\rtolerate 意为"忍受、耐受"，与 endure 同义。', NULL),
(210315, 2103, 1, '第5页', '正确答案：Position 4\r待插入句用 however 与"如果水温持续偏高，珊瑚可能死亡"形成对比，应放在该句之后，即第四个方块。', NULL),
(210316, 2103, 1, '第6页', '正确答案：ADE\rA、D、E 概括第1、2、3段的要点。\rB 是细节；C 与原文相反；F 原文未提及。', NULL);
-- TPO 1-Conversation 1
INSERT INTO questiondocument VALUES
(120101, 1201, 5, NULL, 'tpo1_c1.mp3', NULL),
(120102, 1201, 6, NULL, '<p>Student: Hi, I''m looking for a book that my history professor put on reserve, but it isn''t on the shelf.</p>
<p>Librarian: Reserve books are kept behind this desk. Do you know the title?</p>
<p>Student: It''s called Trade Routes of the Ancient World. Professor Kim said we need it for our research paper.</p>
<p>Librarian: Let me check. Yes, we have two copies, but both are checked out right now.</p>
<p>Student: Oh no. The paper is due on Friday, and I need a chapter about Roman roads.</p>
<p>Librarian: Reserve books can only be borrowed for two hours, so one copy should come back before noon.</p>
<p>Librarian: I can also scan the chapter for you. Under copyright rules, we are allowed to copy one chapter for a student.</p>
<p>Student: Really? That would be great. Then I could read it at home tonight.</p>
<p>Librarian: Just fill out this request form, and the scan will be in your email by this afternoon.</p>
<p>Student: Thanks so much. I''ll fill it out right now.</p>', NULL),
(120103, 1201, 4, NULL, '<p>学生：你好，我在找历史教授指定预留的一本书，可是书架上没有。</p>
<p>图书管理员：预留书放在服务台后面。你知道书名吗？</p>
<p>学生：书名是《古代世界的贸易路线》。金教授说写研究论文要用。</p>
<p>图书管理员：我查一下。有两本，不过现在都被借走了。</p>
<p>学生：糟了。论文周五就要交，我需要其中讲罗马道路的一章。</p>
<p>图书管理员：预留书只能借两个小时，所以中午之前应该会还回来一本。</p>
<p>图书管理员：我也可以帮你扫描那一章。按照版权规定，我们可以为学生复制一章。</p>
<p>学生：真的吗？那太好了，这样我今晚就能在家看了。</p>
<p>图书管理员：填好这张申请表，今天下午扫描件就会发到你的邮箱。</p>
<p>学生：太感谢了，我现在就填。</p>', NULL),
(120111, 1201, 1, '第1页', '正确答案：B\r学生开头就说在找教授指定预留的一本书。', NULL),
(120112, 1201, 1, '第2页', '正确答案：A,C\r管理员说预留书放在服务台后面，并且只能借两个小时。', NULL),
(120113, 1201, 1, '第3页', '正确答案：B\r管理员刚提出可以扫描那一章，随后说明版权规定允许这样做，表示她的提议是合规的。', NULL),
(120114, 1201, 1, '第4页', '正确答案：C\r学生最后说：I''ll fill it out right now。', NULL);
-- TPO 1-Conversation 2
INSERT INTO questiondocument VALUES
(120201, 1202, 5, NULL, 'tpo1_c2.mp3', NULL),
(120202, 1202, 6, NULL, '<p>Professor: Come in, Daniel. You wanted to talk about your lab report?</p>
<p>Student: Yes. I got a lower grade than I expected, and I''m not sure what went wrong.</p>
<p>Professor: Your data were fine. The problem was the discussion section.</p>
<p>Professor: You described your results, but you didn''t explain what they mean.</p>
<p>Student: I thought the numbers spoke for themselves.</p>
<p>Professor: Well, numbers never really speak for themselves. A reader needs you to connect them to your hypothesis.</p>
<p>Professor: For example, your plants grew faster under blue light. Did that support your prediction or not?</p>
<p>Student: It did, actually. I predicted that blue light would increase growth.</p>
<p>Professor: Then say so, and suggest a reason. You can revise the report and hand it in again next week.</p>
<p>Student: Great. I''ll start on it tonight.</p>', NULL),
(120203, 1202, 4, NULL, '<p>教授：进来吧，丹尼尔。你想谈谈你的实验报告？</p>
<p>学生：是的。我的分数比预想的低，我不确定哪里出了问题。</p>
<p>教授：你的数据没问题，问题出在讨论部分。</p>
<p>教授：你描述了结果，但没有解释它们意味着什么。</p>
<p>学生：我以为数字本身就能说明问题。</p>
<p>教授：其实数字从来不会自己说话。读者需要你把它们和你的假设联系起来。</p>
<p>教授：比如，你的植物在蓝光下长得更快。这支持了你的预测吗？</p>
<p>学生：确实支持。我预测蓝光会促进生长。</p>
<p>教授：那就写出来，并给出一个原因。你可以修改报告，下周重新提交。</p>
<p>学生：太好了，我今晚就开始改。</p>', NULL),
(120211, 1202, 1, '第1页', '正确答案：A\r学生来找教授讨论实验报告为什么分数低。', NULL),
(120212, 1202, 1, '第2页', '正确答案：C\r教授说：You described your results, but you didn''t explain what they mean.', NULL),
(120213, 1202, 1, '第3页', '正确答案：A,B,A,B\r教授建议把结果与假设联系起来，并给出原因；她说数据没有问题，也没有提到缩短报告。', NULL),
(120214, 1202, 1, '第4页', '正确答案：B\r教授接着说读者需要你把数字和假设联系起来，即结果需要解释。', NULL);
-- TPO 1-Lecture 1
INSERT INTO questiondocument VALUES
(120301, 1203, 5, NULL, 'tpo1_l1.mp3', NULL),
(120302, 1203, 6, NULL, '<p>Today we''re going to look at how young songbirds learn their songs.</p>
<p>Many people assume that birds simply know how to sing from birth, but for most songbirds that isn''t true.</p>
<p>Researchers raised young sparrows in isolation, where they could not hear adult birds.</p>
<p>These birds did produce songs, but the songs were simple and abnormal.</p>
<p>So learning clearly plays a role. In fact, the process happens in stages.</p>
<p>First, during a memorizing stage, the young bird listens to an adult male and stores the song in memory.</p>
<p>Then, months later, comes a stage of practice. The bird produces rough, quiet sounds, a bit like a human baby babbling.</p>
<p>Gradually, it compares its own sounds with the memorized song and corrects them.</p>
<p>Finally, the song becomes fixed, and the adult bird sings it for the rest of its life.</p>
<p>Interestingly, if a bird hears no song during that early period, it can''t make up for it later.</p>', NULL),
(120303, 1203, 4, NULL, '<p>今天我们来看看幼鸣禽是如何学会唱歌的。</p>
<p>很多人以为鸟天生就会唱歌，但对大多数鸣禽来说并非如此。</p>
<p>研究人员把幼麻雀隔离饲养，让它们听不到成年鸟的声音。</p>
<p>这些鸟确实会唱，但歌声简单而且不正常。</p>
<p>所以学习显然起了作用。事实上，这个过程分阶段进行。</p>
<p>首先是记忆阶段，幼鸟聆听成年雄鸟的歌声并把它记在脑中。</p>
<p>几个月后进入练习阶段。鸟发出粗糙、轻微的声音，有点像人类婴儿咿呀学语。</p>
<p>它逐渐把自己的声音与记住的歌声比较，并加以纠正。</p>
<p>最后，歌声固定下来，成年后的鸟终生都唱这首歌。</p>
<p>有趣的是，如果鸟在早期没有听到歌声，以后也无法弥补。</p>', NULL),
(120311, 1203, 1, '第1页', '正确答案：B\r教授开头就说要讲幼鸣禽如何学会唱歌，并介绍了学习的几个阶段。', NULL),
(120312, 1203, 1, '第2页', '正确答案：A,C\r隔离饲养的麻雀确实会唱，但歌声简单而不正常。', NULL),
(120313, 1203, 1, '第3页', '正确答案：3,1,4,2\r顺序：记忆成年雄鸟的歌声 → 发出粗糙的声音练习 → 比较并纠正 → 歌声终生固定。', NULL),
(120314, 1203, 1, '第4页', '正确答案：B\r教授刚讲完隔离实验的结果，这句话是据此得出的结论。', NULL);
-- TPO 1-Lecture 2
INSERT INTO questiondocument VALUES
(120401, 1204, 5, NULL, 'tpo1_l2.mp3', NULL),
(120402, 1204, 6, NULL, '<p>Let''s talk about a simple invention that changed painting in the nineteenth century: the metal paint tube.</p>
<p>Before the 1840s, painters had to grind their own pigments and mix them with oil in the studio.</p>
<p>The paint dried quickly, so it was hard to take it outside.</p>
<p>Some artists kept paint in pig bladders, but the bladders often burst.</p>
<p>The metal tube, patented in 1841, kept paint fresh for a long time and was easy to carry.</p>
<p>Suddenly, artists could work outdoors for a whole day.</p>
<p>This mattered a great deal to the Impressionists, who wanted to capture changing light and weather directly.</p>
<p>Working outdoors, they had to paint quickly, which led to their loose, visible brushstrokes.</p>
<p>Tubes also brought bright new colors made from industrial chemicals.</p>
<p>So the style we connect with Impressionism depended partly on a practical piece of technology.</p>', NULL),
(120403, 1204, 4, NULL, '<p>我们来谈谈一项改变了十九世纪绘画的简单发明：金属颜料管。</p>
<p>十九世纪四十年代以前，画家得自己研磨颜料，在画室里和油调和。</p>
<p>颜料干得很快，所以很难带到户外。</p>
<p>有些画家把颜料装在猪膀胱里，可是膀胱经常破裂。</p>
<p>1841年获得专利的金属管能让颜料长时间保持新鲜，而且便于携带。</p>
<p>突然之间，画家可以在户外画上一整天。</p>
<p>这对印象派画家意义重大，他们想直接捕捉变化的光线和天气。</p>
<p>在户外作画必须画得很快，于是形成了他们松散、明显的笔触。</p>
<p>颜料管还带来了用工业化学品制成的鲜艳新颜色。</p>
<p>所以，我们所熟悉的印象派风格，在一定程度上依赖于一项实用的技术。</p>', NULL),
(120411, 1204, 1, '第1页', '正确答案：B\r讲座围绕金属颜料管这一发明如何改变绘画展开。', NULL),
(120412, 1204, 1, '第2页', '正确答案：B\r教授说：the bladders often burst。', NULL),
(120413, 1204, 1, '第3页', '正确答案：A,B,A\r教授提到画家可以在户外画一整天，并带来了鲜艳的新颜色；没有提到画作变大。', NULL),
(120414, 1204, 1, '第4页', '正确答案：B\r最后一句说印象派风格在一定程度上依赖于一项实用技术。', NULL);
-- TPO 1-Lecture 3
INSERT INTO questiondocument VALUES
(120501, 1205, 5, NULL, 'tpo1_l3.mp3', NULL),
(120502, 1205, 6, NULL, '<p>How do astronomers know how far away a star is? For nearby stars, they use a method called parallax.</p>
<p>Try this: hold up a finger and look at it first with your left eye, then with your right eye.</p>
<p>Your finger seems to jump against the background. That apparent shift is parallax.</p>
<p>Astronomers do the same thing, but instead of two eyes, they use two positions of the Earth.</p>
<p>They observe a star in January and again in July, when the Earth is on the other side of its orbit.</p>
<p>A nearby star appears to shift slightly against much more distant stars.</p>
<p>The smaller the shift, the farther away the star is.</p>
<p>The problem is that for distant stars, the shift is too small to measure from the ground.</p>
<p>That''s why space telescopes, which avoid the blurring effect of the atmosphere, have measured parallax for more than a billion stars.</p>', NULL),
(120503, 1205, 4, NULL, '<p>天文学家怎么知道一颗恒星有多远？对于较近的恒星，他们使用一种叫视差的方法。</p>
<p>试试这样：竖起一根手指，先用左眼看，再用右眼看。</p>
<p>手指好像相对背景跳了一下。这种表面上的移动就是视差。</p>
<p>天文学家做的是同样的事，只不过用地球的两个位置代替两只眼睛。</p>
<p>他们在一月观测一颗恒星，七月再观测一次，那时地球位于轨道的另一侧。</p>
<p>较近的恒星相对于远得多的恒星会显得略有移动。</p>
<p>移动越小，恒星就越远。</p>
<p>问题是，对于遥远的恒星，这种移动太小，在地面上无法测量。</p>
<p>所以不受大气模糊效应影响的太空望远镜已经测量了十多亿颗恒星的视差。</p>', NULL),
(120511, 1205, 1, '第1页', '正确答案：A\r讲座介绍天文学家如何用视差法测量恒星距离。', NULL),
(120512, 1205, 1, '第2页', '正确答案：A,C\r天文学家利用地球在轨道上的两个位置观测；移动越小，恒星越远。', NULL),
(120513, 1205, 1, '第3页', '正确答案：A\r教授让学生做一个简单的小实验，用来直观说明什么是视差。', NULL),
(120514, 1205, 1, '第4页', '正确答案：B\r教授说太空望远镜不受大气模糊效应的影响。', NULL);
-- TPO 1-Lecture 4
INSERT INTO questiondocument VALUES
(120601, 1206, 5, NULL, 'tpo1_l4.mp3', NULL),
(120602, 1206, 6, NULL, '<p>Today I want to trace how paper money developed.</p>
<p>For centuries, people traded with coins of gold, silver, or copper.</p>
<p>Coins had real value, but they were heavy, and carrying large amounts on long trips was risky.</p>
<p>In China during the Tang dynasty, merchants began to leave their coins with trusted dealers and to take paper receipts instead.</p>
<p>These receipts could be exchanged for coins later, so merchants started to trade the receipts themselves.</p>
<p>Later, under the Song dynasty, the government took control and issued official paper notes.</p>
<p>The key idea is trust. A paper note has almost no value as an object; it works only because people believe others will accept it.</p>
<p>When governments printed too many notes, people lost that trust and prices rose sharply.</p>
<p>So the history of paper money is really a history of trust between people and their governments.</p>', NULL),
(120603, 1206, 4, NULL, '<p>今天我想追溯一下纸币是如何发展起来的。</p>
<p>几个世纪以来，人们用金、银或铜铸的硬币进行交易。</p>
<p>硬币有实际价值，但很重，长途携带大量硬币也有风险。</p>
<p>在中国唐代，商人开始把硬币存放在可信的商家那里，换取纸质凭据。</p>
<p>这些凭据日后可以兑换硬币，于是商人开始直接用凭据交易。</p>
<p>后来到了宋代，政府接管了这一做法，发行官方纸币。</p>
<p>关键在于信任。纸币作为物品几乎没有价值，它之所以能用，只是因为人们相信别人会接受它。</p>
<p>当政府印发过多纸币时，人们失去了这种信任，物价急剧上涨。</p>
<p>所以纸币的历史其实是一部人民与政府之间的信任史。</p>', NULL),
(120611, 1206, 1, '第1页', '正确答案：A\r讲座追溯纸币的发展，并强调纸币依赖信任。', NULL),
(120612, 1206, 1, '第2页', '正确答案：2,3,1\r顺序：用金属硬币交易 → 商人开始交易纸质凭据 → 政府发行官方纸币。', NULL),
(120613, 1206, 1, '第3页', '正确答案：B\r原文：people lost that trust and prices rose sharply。', NULL),
(120614, 1206, 1, '第4页', '正确答案：A,C\r教授说硬币很重，而且长途携带大量硬币有风险。', NULL);
-- TPO 2-Conversation 1
INSERT INTO questiondocument VALUES
(220101, 2201, 5, NULL, 'tpo2_c1.mp3', NULL),
(220102, 2201, 6, NULL, '<p>Student: Hi, I''d like to ask about moving to a different dorm room.</p>
<p>Housing officer: Sure. Is there a problem with your current room?</p>
<p>Student: Not the room exactly. My roommate and I have very different schedules. He stays up until three every night, and I have an eight o''clock class.</p>
<p>Housing officer: I see. Have you two talked about it?</p>
<p>Student: We tried, but it didn''t really help.</p>
<p>Housing officer: Well, room changes are only possible during the first two weeks of the semester, and that period ended on Monday.</p>
<p>Student: Oh. So there''s nothing I can do?</p>
<p>Housing officer: Not exactly. You can put your name on a waiting list for next semester. In the meantime, our resident advisers can help roommates work out a written agreement.</p>
<p>Student: A written agreement might actually help. Okay, I''ll sign up for both.</p>', NULL),
(220103, 2201, 4, NULL, '<p>学生：你好，我想咨询一下换宿舍房间的事。</p>
<p>住宿办工作人员：好的。你现在的房间有什么问题吗？</p>
<p>学生：不完全是房间的问题。我和室友的作息很不一样。他每晚熬到三点，而我八点就有课。</p>
<p>工作人员：明白了。你们俩谈过这件事吗？</p>
<p>学生：谈过，但没什么用。</p>
<p>工作人员：嗯，只有学期的前两周才能换房间，而这段时间周一已经结束了。</p>
<p>学生：哦，那我就没办法了？</p>
<p>工作人员：也不完全是。你可以登记下学期的候补名单。同时，我们的宿舍辅导员可以帮助室友们拟定书面协议。</p>
<p>学生：书面协议也许真有用。好的，两样我都报名。</p>', NULL),
(220111, 2201, 1, '第1页', '正确答案：B\r学生一开始就说想咨询换宿舍房间的事。', NULL),
(220112, 2201, 1, '第2页', '正确答案：B\r学生说他和室友的作息很不一样。', NULL),
(220113, 2201, 1, '第3页', '正确答案：B,A,A\r工作人员建议登记候补名单，并请宿舍辅导员帮忙；没有建议搬到校外。', NULL),
(220114, 2201, 1, '第4页', '正确答案：A\r她随后给出了两个办法，说明学生仍有选择。', NULL);
-- TPO 2-Conversation 2
INSERT INTO questiondocument VALUES
(220201, 2202, 5, NULL, 'tpo2_c2.mp3', NULL),
(220202, 2202, 6, NULL, '<p>Student: Professor Ortiz, do you have a minute? I''m having trouble choosing a topic for my final paper.</p>
<p>Professor: Of course. What are you interested in?</p>
<p>Student: I like the unit on cities, especially how they grow. But the topic feels too big.</p>
<p>Professor: It is too big for ten pages. Try to narrow it down. Is there a particular city you know well?</p>
<p>Student: My hometown. It grew very quickly after a new highway opened.</p>
<p>Professor: That''s a good case study. You could look at how the highway changed where people lived and worked.</p>
<p>Student: Would old maps be useful?</p>
<p>Professor: Very useful. The city library probably has maps from before and after the highway. Compare them, and you''ll have real evidence.</p>
<p>Student: That sounds much more manageable. Thank you.</p>', NULL),
(220203, 2202, 4, NULL, '<p>学生：奥尔蒂斯教授，您有空吗？我在期末论文选题上遇到了困难。</p>
<p>教授：当然有。你对什么感兴趣？</p>
<p>学生：我喜欢关于城市的那个单元，特别是城市如何发展。但这个题目感觉太大了。</p>
<p>教授：对于十页的论文来说确实太大了。试着缩小范围。有没有你特别熟悉的城市？</p>
<p>学生：我的家乡。新高速公路开通后它发展得很快。</p>
<p>教授：这是个很好的案例。你可以研究高速公路如何改变了人们居住和工作的地方。</p>
<p>学生：旧地图会有用吗？</p>
<p>教授：非常有用。市图书馆可能有高速公路修建前后的地图。把它们对比一下，你就有了真凭实据。</p>
<p>学生：这听起来容易把握多了。谢谢您。</p>', NULL),
(220211, 2202, 1, '第1页', '正确答案：B\r学生说她在期末论文选题上遇到了困难。', NULL),
(220212, 2202, 1, '第2页', '正确答案：A,C\r教授建议缩小范围到一个城市，并对比市图书馆的旧地图。', NULL),
(220213, 2202, 1, '第3页', '正确答案：A\r学生觉得题目太大，教授表示同意，并建议缩小范围。', NULL),
(220214, 2202, 1, '第4页', '正确答案：A\r教授建议去市图书馆对比旧地图，学生觉得这样可行。', NULL);
-- TPO 2-Lecture 1
INSERT INTO questiondocument VALUES
(220301, 2203, 5, NULL, 'tpo2_l1.mp3', NULL),
(220302, 2203, 6, NULL, '<p>Today we''ll look at how glaciers shape the landscape.</p>
<p>A glacier forms where more snow falls in winter than melts in summer.</p>
<p>Over many years, the snow is pressed into dense ice, and once the ice is thick enough, it starts to flow downhill under its own weight.</p>
<p>As it moves, the glacier picks up rocks and drags them along its bed, like sandpaper.</p>
<p>This is why a valley carved by a glacier has a wide U shape, while a valley cut by a river has a narrow V shape.</p>
<p>When the glacier melts, it leaves the rocks behind in long ridges called moraines.</p>
<p>Sometimes it also leaves huge boulders far from where they came from. We call these erratics.</p>
<p>Geologists use erratics and moraines to figure out how far the ice once reached.</p>', NULL),
(220303, 2203, 4, NULL, '<p>今天我们来看看冰川如何塑造地貌。</p>
<p>在冬季降雪多于夏季融雪的地方，就会形成冰川。</p>
<p>多年以后，积雪被压成致密的冰；冰层足够厚时，就会在自身重量下向山下流动。</p>
<p>冰川在移动时会带起岩石，并拖着它们在底床上摩擦，就像砂纸一样。</p>
<p>这就是为什么冰川刻蚀的山谷呈宽阔的U形，而河流切割的山谷呈狭窄的V形。</p>
<p>冰川融化时，会把岩石留下，形成长条形的山脊，称为冰碛。</p>
<p>有时它还会把巨大的漂砾留在远离原产地的地方，我们称之为漂砾石。</p>
<p>地质学家利用漂砾石和冰碛推断冰川曾经到达过多远。</p>', NULL),
(220311, 2203, 1, '第1页', '正确答案：A\r讲座开头说要讲冰川如何塑造地貌。', NULL),
(220312, 2203, 1, '第2页', '正确答案：2,3,1,4\r顺序：降雪多于融雪 → 积雪被压成致密的冰 → 冰向山下流动 → 冰川融化留下冰碛。', NULL),
(220313, 2203, 1, '第3页', '正确答案：A,C\r冰川融化后留下冰碛和漂砾石；V形谷是河流形成的。', NULL),
(220314, 2203, 1, '第4页', '正确答案：A\r教授用砂纸作比喻，说明冰川拖着岩石磨蚀底床。', NULL);
-- TPO 2-Lecture 2
INSERT INTO questiondocument VALUES
(220401, 2204, 5, NULL, 'tpo2_l2.mp3', NULL),
(220402, 2204, 6, NULL, '<p>Let''s discuss something useful for all of you: the spacing effect.</p>
<p>In the 1880s, the psychologist Hermann Ebbinghaus tested his own memory by learning lists of nonsense syllables.</p>
<p>He found that he forgot most of a list within a day or two, unless he reviewed it.</p>
<p>He also found that reviews spread out over several days worked much better than the same number of reviews in one session.</p>
<p>That is the spacing effect. Cramming the night before an exam may help you the next morning, but you''ll forget most of it within a week.</p>
<p>Why does spacing work? One idea is that when you return to material after a delay, you have to work harder to recall it, and that effort strengthens the memory.</p>
<p>So my advice is simple: study a little every day instead of a lot on one day.</p>', NULL),
(220403, 2204, 4, NULL, '<p>我们来讨论一个对大家都有用的东西：间隔效应。</p>
<p>十九世纪八十年代，心理学家艾宾浩斯通过记忆一串串无意义音节来测试自己的记忆力。</p>
<p>他发现，如果不复习，一两天之内他就会忘掉一个列表的大部分内容。</p>
<p>他还发现，把复习分散在几天里，比在一次学习中复习同样次数的效果要好得多。</p>
<p>这就是间隔效应。考前一晚突击也许对第二天早上有帮助，但一周之内你就会忘掉大部分。</p>
<p>间隔为什么有效？一种观点是，隔一段时间再回到材料上，你得更努力才能回忆起来，而这种努力会强化记忆。</p>
<p>所以我的建议很简单：每天学一点，而不是一天学很多。</p>', NULL),
(220411, 2204, 1, '第1页', '正确答案：A\r教授开头就说要讨论间隔效应。', NULL),
(220412, 2204, 1, '第2页', '正确答案：A\r原文：you''ll forget most of it within a week。', NULL),
(220413, 2204, 1, '第3页', '正确答案：B,A,B,A\r艾宾浩斯发现不复习一两天就会忘掉大部分，分散复习效果更好；他记的是无意义音节，不是真实单词。', NULL),
(220414, 2204, 1, '第4页', '正确答案：A\r教授说隔一段时间回忆需要更多努力，而这种努力会强化记忆。', NULL);
-- TPO 2-Lecture 3
INSERT INTO questiondocument VALUES
(220501, 2205, 5, NULL, 'tpo2_l3.mp3', NULL),
(220502, 2205, 6, NULL, '<p>Today''s topic is how honeybees tell each other where to find food.</p>
<p>When a forager bee finds a good patch of flowers, she returns to the hive and performs a dance.</p>
<p>If the flowers are close to the hive, she does a simple round dance, which just tells the others to search nearby.</p>
<p>If the flowers are far away, she performs a waggle dance, running in a straight line while she shakes her body, and then circling back.</p>
<p>The direction of that straight run shows the direction of the food relative to the sun.</p>
<p>And the length of the waggle run shows the distance: the longer the waggle, the farther the food.</p>
<p>Other bees also smell the flowers on her body, which helps them recognize the right plants.</p>
<p>Karl von Frisch, who worked out this system, received a Nobel Prize for it in 1973.</p>', NULL),
(220503, 2205, 4, NULL, '<p>今天的话题是蜜蜂如何互相告知食物的位置。</p>
<p>采集蜂找到一片好花丛后，会回到蜂巢跳一支舞。</p>
<p>如果花丛离蜂巢很近，她就跳简单的圆舞，只是告诉同伴在附近寻找。</p>
<p>如果花丛很远，她就跳摇摆舞：一边摇动身体一边直线前进，然后绕回来。</p>
<p>直线前进的方向表示食物相对于太阳的方向。</p>
<p>而摇摆前进的长度表示距离：摇摆越久，食物越远。</p>
<p>其他蜜蜂还会闻她身上的花香，这帮助它们辨认出正确的植物。</p>
<p>破解这套系统的卡尔·冯·弗里施因此在1973年获得了诺贝尔奖。</p>', NULL),
(220511, 2205, 1, '第1页', '正确答案：A\r讲座讨论蜜蜂如何互相告知食物的位置。', NULL),
(220512, 2205, 1, '第2页', '正确答案：A,C\r直线前进的方向表示方向，摇摆的长度表示距离。', NULL),
(220513, 2205, 1, '第3页', '正确答案：A\r教授刚讲完舞蹈表示方向，这句补充舞蹈包含的第二条信息：距离。', NULL),
(220514, 2205, 1, '第4页', '正确答案：B\r原文：Other bees also smell the flowers on her body。', NULL);
-- TPO 2-Lecture 4
INSERT INTO questiondocument VALUES
(220601, 2206, 5, NULL, 'tpo2_l4.mp3', NULL),
(220602, 2206, 6, NULL, '<p>Today I want to talk about one of the great building materials of history: Roman concrete.</p>
<p>The Romans mixed lime with volcanic ash from the area near Naples, then added chunks of rock.</p>
<p>The volcanic ash made the concrete unusually strong, and it could even harden under water.</p>
<p>That allowed the Romans to build harbors directly in the sea.</p>
<p>The most famous example on land is the Pantheon in Rome, whose concrete dome is still the largest unreinforced dome in the world, almost two thousand years later.</p>
<p>Recent research shows that seawater slowly reacts with the ash to form new minerals that fill cracks.</p>
<p>In other words, the concrete actually becomes stronger over time.</p>
<p>Engineers today are studying this chemistry to design more durable modern concrete.</p>', NULL),
(220603, 2206, 4, NULL, '<p>今天我想谈谈历史上伟大的建筑材料之一：罗马混凝土。</p>
<p>罗马人把石灰和那不勒斯附近地区的火山灰混合，再加入碎石块。</p>
<p>火山灰让混凝土异常坚固，甚至能在水下凝固。</p>
<p>这使罗马人能够直接在海中修建港口。</p>
<p>陆地上最著名的例子是罗马万神殿，近两千年后，它的混凝土穹顶仍是世界上最大的无钢筋穹顶。</p>
<p>最近的研究表明，海水会与火山灰缓慢反应，生成填补裂缝的新矿物。</p>
<p>换句话说，这种混凝土实际上会随着时间变得更坚固。</p>
<p>如今的工程师正在研究其中的化学原理，以设计更耐久的现代混凝土。</p>', NULL),
(220611, 2206, 1, '第1页', '正确答案：A\r讲座介绍罗马混凝土的特性和用途。', NULL),
(220612, 2206, 1, '第2页', '正确答案：3,1,2\r顺序：石灰与火山灰混合 → 加入碎石块 → 混凝土凝固（甚至在水下）。', NULL),
(220613, 2206, 1, '第3页', '正确答案：B\r原文：seawater slowly reacts with the ash to form new minerals that fill cracks。', NULL),
(220614, 2206, 1, '第4页', '正确答案：A,C\r万神殿位于罗马，它的穹顶仍是世界上最大的无钢筋穹顶。', NULL);
-- TPO 1-Task 1
INSERT INTO questiondocument VALUES
(130107, 1301, 7, NULL, '<p>The teacher who influenced me most was my high school chemistry teacher, Ms. Chen.</p>
<p>Before her class, I thought science was just a list of facts to memorize. She changed that by starting every lesson with a simple experiment and asking us to predict what would happen.</p>
<p>For example, once she mixed two clear liquids that suddenly turned blue, and she made us explain why before she told us the answer.</p>
<p>Because of her, I learned to ask questions and test my ideas, and that is the main reason I now want to study engineering.</p>', NULL);
-- TPO 1-Task 2
INSERT INTO questiondocument VALUES
(130207, 1302, 7, NULL, '<p>I prefer to study in a group, for two reasons.</p>
<p>First, other people can explain things that I don''t understand. Last semester I was stuck on a statistics problem for an hour, and a classmate explained it to me in five minutes.</p>
<p>Second, a group keeps me on schedule. When I know that three friends are waiting for me in the library at seven, I can''t put off my work.</p>
<p>So for me, group study is both more efficient and more motivating.</p>', NULL);
-- TPO 1-Task 3
INSERT INTO questiondocument VALUES
(130301, 1303, 3, NULL, '<p>Library to Stay Open Later</p>
<p>Beginning next month, the university library will stay open until 2 a.m. from Sunday through Thursday. The library has received many requests from students who need a quiet place to study late at night. To pay for the longer hours, the library will close one hour earlier on Saturdays, when few students use it.</p>', NULL),
(130302, 1303, 6, NULL, '<p>Man: Did you see that the library is going to stay open until two?</p>
<p>Woman: Yes, and I think it''s a great idea.</p>
<p>Woman: My dorm is really noisy at night, so I usually can''t get any work done there after ten.</p>
<p>Woman: And the library has all the books and computers I need for my research, so I won''t have to stop in the middle of a paper.</p>
<p>Man: But what about Saturdays?</p>
<p>Woman: Honestly, the place is almost empty on Saturday evenings. Closing an hour earlier won''t bother anyone.</p>', NULL),
(130303, 1303, 5, NULL, 'tpo1_s3_talk.mp3', NULL),
(130307, 1303, 7, NULL, '<p>The university library plans to stay open until 2 a.m. on weeknights and to close an hour earlier on Saturdays. The woman thinks this is a great idea.</p>
<p>Her first reason is that her dorm is very noisy at night, so she can''t study there after ten. The library would give her a quiet place to work.</p>
<p>Her second reason is that the library has the books and computers she needs for research, so she won''t have to stop in the middle of a paper.</p>
<p>Finally, she says that the library is almost empty on Saturday evenings, so closing early then won''t bother anyone.</p>', NULL);
-- TPO 1-Task 4
INSERT INTO questiondocument VALUES
(130401, 1304, 3, NULL, '<p>Camouflage</p>
<p>Many animals avoid predators by blending into their surroundings, a strategy known as camouflage. An animal with good camouflage has colors or patterns that match its environment, so a predator looking for food may not notice it at all. Some animals can even change their appearance as their surroundings change.</p>', NULL),
(130402, 1304, 6, NULL, '<p>Professor: Let me give you an example from the Arctic: the snowshoe hare.</p>
<p>Professor: In the summer, the hare''s fur is brown, which matches the soil and dead leaves on the ground.</p>
<p>Professor: But in the fall, as the days get shorter, the hare slowly grows a new coat of white fur.</p>
<p>Professor: By the time snow covers the ground, the hare is white, and foxes and owls have a very hard time seeing it.</p>
<p>Professor: In spring, it turns brown again, so it stays hidden all year.</p>', NULL),
(130403, 1304, 5, NULL, 'tpo1_s4_talk.mp3', NULL),
(130407, 1304, 7, NULL, '<p>The reading explains that camouflage is a way of avoiding predators by blending into the surroundings, and that some animals can change their appearance as their surroundings change.</p>
<p>The professor gives the example of the snowshoe hare. In summer its fur is brown, like the soil and dead leaves.</p>
<p>In the fall it slowly grows white fur, so when snow covers the ground, foxes and owls can hardly see it.</p>
<p>In spring it turns brown again. Because its color always matches its environment, the hare stays hidden and survives all year.</p>', NULL);
-- TPO 1-Task 5
INSERT INTO questiondocument VALUES
(130502, 1305, 6, NULL, '<p>Man: You look worried. What''s wrong?</p>
<p>Woman: My biology lab just moved to Thursday afternoons, and that''s exactly when I work at the campus bookstore.</p>
<p>Man: Could you ask your manager to change your shift?</p>
<p>Woman: Maybe, but the only other shift is on Saturday mornings, and that''s when I usually visit my family.</p>
<p>Man: Or you could take the lab next semester instead.</p>
<p>Woman: That''s possible too, but then I''d graduate a semester later.</p>', NULL),
(130503, 1305, 5, NULL, 'tpo1_s5_talk.mp3', NULL),
(130507, 1305, 7, NULL, '<p>The woman''s biology lab has moved to Thursday afternoons, which is when she works at the campus bookstore.</p>
<p>One solution is to ask her manager to switch to the Saturday morning shift. The other is to take the lab next semester.</p>
<p>I think she should change her shift. Visiting her family is important, but she could visit them on Saturday afternoons or Sundays instead.</p>
<p>Taking the lab later would delay her graduation by a whole semester, and that would cost her much more time and money.</p>', NULL);
-- TPO 1-Task 6
INSERT INTO questiondocument VALUES
(130602, 1306, 6, NULL, '<p>Professor: Plants can''t run away from animals that want to eat them, so they''ve developed other ways to defend themselves.</p>
<p>Professor: The first is physical defense. Think of the sharp spines on a cactus or the thorns on a rose.</p>
<p>Professor: An animal that bites into those gets hurt, so it learns to stay away.</p>
<p>Professor: The second is chemical defense. Some plants produce substances that taste bitter or even make animals sick.</p>
<p>Professor: Milkweed is a good example. Its sap contains a poison, and most animals that eat it once never try it again.</p>', NULL),
(130603, 1306, 5, NULL, 'tpo1_s6_talk.mp3', NULL),
(130607, 1306, 7, NULL, '<p>The professor explains two ways in which plants defend themselves against animals.</p>
<p>The first is physical defense. Plants such as the cactus and the rose have sharp spines or thorns, so an animal that bites them gets hurt and learns to stay away.</p>
<p>The second is chemical defense. Some plants produce substances that taste bitter or make animals sick.</p>
<p>For example, the sap of milkweed contains a poison, so most animals that eat it once never try it again.</p>', NULL);
-- TPO 2-Task 1
INSERT INTO questiondocument VALUES
(230107, 2301, 7, NULL, '<p>My favorite place in my city is a small park next to the river.</p>
<p>It has a long path under tall trees, so even in summer it''s cool and quiet there. I often walk there after school to clear my head.</p>
<p>On weekends, old people play chess at the stone tables, and sometimes they let me watch and even join a game.</p>
<p>The park helps me relax, and it makes me feel connected to my neighbors.</p>', NULL);
-- TPO 2-Task 2
INSERT INTO questiondocument VALUES
(230207, 2302, 7, NULL, '<p>I would rather live in a big city.</p>
<p>First, cities offer many more opportunities. There are more jobs, better hospitals, and universities where I can keep learning.</p>
<p>Second, city life is convenient. In my city I can take the subway almost anywhere, and shops stay open late.</p>
<p>The countryside is peaceful, but for someone my age, the energy and opportunities of a city matter more.</p>', NULL);
-- TPO 2-Task 3
INSERT INTO questiondocument VALUES
(230301, 2303, 3, NULL, '<p>Bicycle Lanes on Main Campus Road</p>
<p>The university will replace the parking spaces along Main Campus Road with two bicycle lanes. According to the transportation office, the number of students who ride bicycles to class has doubled in three years, and the road has become unsafe for cyclists. Drivers will be able to park in the new garage near the stadium.</p>', NULL),
(230302, 2303, 6, NULL, '<p>Woman: Did you read about the bike lanes on Main Campus Road?</p>
<p>Man: I did, and I don''t think it''s a good plan.</p>
<p>Man: The new garage is a twenty-minute walk from most classroom buildings. Students who drive will be late all the time.</p>
<p>Man: And the real danger isn''t the parked cars. It''s cyclists who ride on the sidewalks and almost hit people.</p>
<p>Man: The university should enforce the rules we already have instead.</p>', NULL),
(230303, 2303, 5, NULL, 'tpo2_s3_talk.mp3', NULL),
(230307, 2303, 7, NULL, '<p>The university plans to replace the parking spaces on Main Campus Road with bicycle lanes, because more students ride bikes and the road is unsafe. The man disagrees with the plan.</p>
<p>First, he says the new garage is a twenty-minute walk from most classroom buildings, so students who drive will often be late.</p>
<p>Second, he thinks the real danger comes from cyclists who ride on the sidewalks, not from parked cars.</p>
<p>He believes the university should enforce its existing rules instead.</p>', NULL);
-- TPO 2-Task 4
INSERT INTO questiondocument VALUES
(230401, 2304, 3, NULL, '<p>The Mere Exposure Effect</p>
<p>People tend to develop a preference for things simply because they are familiar with them. This tendency is called the mere exposure effect. Repeated contact with a person, an object, or an idea, even without any special experience, often makes people like it more.</p>', NULL),
(230402, 2304, 6, NULL, '<p>Professor: Here''s an example from my own life.</p>
<p>Professor: When I moved into my apartment, there was an ugly orange building across the street. I really disliked it.</p>
<p>Professor: But I saw it every single morning from my kitchen window.</p>
<p>Professor: After a year or so, I noticed that I actually liked it. The building hadn''t changed at all.</p>
<p>Professor: When the city painted it gray last month, I was disappointed.</p>', NULL),
(230403, 2304, 5, NULL, 'tpo2_s4_talk.mp3', NULL),
(230407, 2304, 7, NULL, '<p>The reading says that the mere exposure effect is the tendency to like things simply because they are familiar.</p>
<p>The professor gives an example from his own life. When he moved into his apartment, he disliked an ugly orange building across the street.</p>
<p>But he saw it every morning from his kitchen window, and after about a year he realized that he liked it, even though it hadn''t changed.</p>
<p>He was even disappointed when the city painted it gray. Simply seeing it again and again made him like it.</p>', NULL);
-- TPO 2-Task 5
INSERT INTO questiondocument VALUES
(230502, 2305, 6, NULL, '<p>Woman: Hey, Tom. You said you had news?</p>
<p>Man: Yeah. The campus museum offered me a job as a tour guide, but it''s only eight hours a week and the pay is low.</p>
<p>Man: I also have an offer from a restaurant downtown. It pays twice as much, but it''s forty minutes away by bus.</p>
<p>Woman: The museum job sounds good for you. You''re an art history major, right?</p>
<p>Man: Right. But I really need the money for next year''s tuition.</p>', NULL),
(230503, 2305, 5, NULL, 'tpo2_s5_talk.mp3', NULL),
(230507, 2305, 7, NULL, '<p>The man has to choose between two part-time jobs.</p>
<p>The museum job is on campus and related to his art history major, but it offers only eight hours a week and low pay. The restaurant job pays twice as much, but it''s forty minutes away by bus.</p>
<p>I think he should take the restaurant job. He says he really needs money for next year''s tuition, and that problem is more urgent than gaining experience.</p>
<p>He can use the bus ride to read for his classes, so the travel time won''t be completely wasted.</p>', NULL);
-- TPO 2-Task 6
INSERT INTO questiondocument VALUES
(230602, 2306, 6, NULL, '<p>Professor: When a company launches a new product, it has to decide on a price. Let''s look at two common strategies.</p>
<p>Professor: The first is called skimming. The company starts with a high price and lowers it over time.</p>
<p>Professor: Makers of new phones often do this. Enthusiastic customers pay a lot at first, and later the price drops for everyone else.</p>
<p>Professor: The second strategy is penetration pricing. The company starts with a low price to attract as many customers as possible.</p>
<p>Professor: A new streaming service might charge one dollar for the first three months, and then raise the price once people are used to it.</p>', NULL),
(230603, 2306, 5, NULL, 'tpo2_s6_talk.mp3', NULL),
(230607, 2306, 7, NULL, '<p>The professor describes two ways companies price a new product.</p>
<p>The first is skimming: the company starts with a high price and lowers it over time. Phone makers do this, because enthusiastic customers will pay a lot at first.</p>
<p>The second is penetration pricing: the company starts with a low price to attract many customers.</p>
<p>For example, a new streaming service might charge one dollar for three months and raise the price once people are used to it.</p>', NULL);
-- TPO 1-Integrated Writing
INSERT INTO questiondocument VALUES
(140101, 1401, 3, NULL, '<p>Many communities are now considering the construction of large wind farms. Supporters argue that wind farms offer three clear advantages.</p>
<p>First, wind power is clean. Unlike power plants that burn coal or gas, wind turbines produce no air pollution while they generate electricity.</p>
<p>Second, wind farms are good for local economies. Building and maintaining the turbines creates jobs, and landowners receive payments for allowing turbines on their land.</p>
<p>Third, wind is a reliable resource. Wind never runs out, so a region with wind farms can depend on a steady supply of energy for many decades.</p>', NULL),
(140102, 1401, 6, NULL, '<p>The reading makes wind farms sound perfect, but each of its points is questionable.</p>
<p>First, wind turbines aren''t as clean as they seem. Making the steel and concrete for a turbine creates a lot of pollution, and the blades are hard to recycle, so thousands of old blades end up in landfills.</p>
<p>Second, the economic benefits are smaller than promised. Building the turbines takes special crews from outside the area, and once a wind farm is finished, it needs only a handful of workers.</p>
<p>Third, wind may never run out, but it doesn''t blow all the time. On calm days a wind farm produces almost nothing, so the region still needs other power plants ready to fill the gap.</p>', NULL);
-- TPO 2-Integrated Writing
INSERT INTO questiondocument VALUES
(240101, 2401, 3, NULL, '<p>Many schools are replacing printed textbooks with electronic textbooks that students read on tablets. This change offers several important benefits.</p>
<p>First, electronic textbooks save money. A digital edition usually costs much less than a printed book, and schools no longer need to buy new copies every few years.</p>
<p>Second, electronic textbooks are easy to update. When new information appears, publishers can correct a digital book instantly instead of waiting for a new printed edition.</p>
<p>Third, electronic textbooks improve learning. They can include videos and interactive exercises that help students understand difficult ideas.</p>', NULL),
(240102, 2401, 6, NULL, '<p>The benefits described in the reading are not as certain as they appear.</p>
<p>First, the savings are often an illusion. Schools must buy a tablet for every student, repair broken ones, and pay for licenses that expire each year. Over time, this can cost more than printed books.</p>
<p>Second, quick updates can cause confusion. If a publisher changes a digital book in the middle of the semester, page numbers and exercises may no longer match what the teacher assigned.</p>
<p>Third, several studies have found that students remember less when they read long texts on screens. Videos and games can also distract students from the reading itself.</p>', NULL);

-- Thumbnail image of a listening item, attached to its DocType 5 document
CREATE TABLE QuestionDocumentFiles (id INTEGER PRIMARY KEY, DocID INTEGER, FileName TEXT);
-- TPO 1-Conversation 1
INSERT INTO QuestionDocumentFiles VALUES
(120101, 120101, 'tpo1_c1.jpg');
-- TPO 1-Conversation 2
INSERT INTO QuestionDocumentFiles VALUES
(120201, 120201, 'tpo1_c2.jpg');
-- TPO 1-Lecture 1
INSERT INTO QuestionDocumentFiles VALUES
(120301, 120301, 'tpo1_l1.jpg');
-- TPO 1-Lecture 2
INSERT INTO QuestionDocumentFiles VALUES
(120401, 120401, 'tpo1_l2.jpg');
-- TPO 1-Lecture 3
INSERT INTO QuestionDocumentFiles VALUES
(120501, 120501, 'tpo1_l3.jpg');
-- TPO 1-Lecture 4
INSERT INTO QuestionDocumentFiles VALUES
(120601, 120601, 'tpo1_l4.jpg');
-- TPO 2-Conversation 1
INSERT INTO QuestionDocumentFiles VALUES
(220101, 220101, 'tpo2_c1.jpg');
-- TPO 2-Conversation 2
INSERT INTO QuestionDocumentFiles VALUES
(220201, 220201, 'tpo2_c2.jpg');
-- TPO 2-Lecture 1
INSERT INTO QuestionDocumentFiles VALUES
(220301, 220301, 'tpo2_l1.jpg');
-- TPO 2-Lecture 2
INSERT INTO QuestionDocumentFiles VALUES
(220401, 220401, 'tpo2_l2.jpg');
-- TPO 2-Lecture 3
INSERT INTO QuestionDocumentFiles VALUES
(220501, 220501, 'tpo2_l3.jpg');
-- TPO 2-Lecture 4
INSERT INTO QuestionDocumentFiles VALUES
(220601, 220601, 'tpo2_l4.jpg');

-- One page per reading/listening question (body = highlighted excerpt or insert squares);
-- speaking and writing tasks have one page
CREATE TABLE questionpage (QP_ID INTEGER PRIMARY KEY, Q_ID INTEGER, Number INTEGER, body TEXT);
-- TPO 1-Passage 1
INSERT INTO questionpage VALUES
(110101, 1101, 1, '<p>Deserts receive less than 250 millimeters of rain in a typical year, yet they support a <span style="background-color: rgb(204, 204, 204);">remarkable</span> variety of plant life. To survive in such dry conditions, desert plants must solve two basic problems. They need to collect water when it is available, and they need to limit the amount of water they lose to the hot air. Over long periods of time, different groups of plants have developed different solutions to these problems.</p>'),
(110102, 1101, 2, '<p>One common strategy is to store water. A cactus has a thick stem that can hold a large volume of water in special tissue. After a rare storm, a large cactus can absorb hundreds of liters of water through a wide network of <span style="background-color: rgb(204, 204, 204);">shallow roots</span> that lie just below the surface of the soil. The plant then draws on this supply slowly during the dry months that follow. A thick, waxy layer on the outside of the stem keeps the water inside the plant.</p>'),
(110103, 1101, 3, '<p>A third group of plants has deep roots. The mesquite tree, for example, sends a long root straight down through the sand until it can reach underground water, sometimes at <span style="background-color: rgb(204, 204, 204);">a depth of more than 50 meters</span>. Because these plants have a steady source of water, they can stay green for much of the year. Scientists believe that such deep roots are one reason why mesquite trees can spread over large areas of dry land.</p>'),
(110104, 1101, 4, '<p>A third group of plants has deep roots. The mesquite tree, for example, sends a long root straight down through the sand until it can reach underground water, sometimes at a depth of more than 50 meters. Because these plants have a <span style="background-color: rgb(204, 204, 204);">steady</span> source of water, they can stay green for much of the year. Scientists believe that such deep roots are one reason why mesquite trees can spread over large areas of dry land.</p>'),
(110105, 1101, 5, '<p>Other plants avoid the dry season altogether. <img src="/quiz-bank/css/reading/btn.png"> Many desert flowers are annuals, which means that they complete their entire life cycle in a single year. <img src="/quiz-bank/css/reading/btn.png"> Their seeds can remain dormant in the soil for several years, waiting for enough rain. <img src="/quiz-bank/css/reading/btn.png"> When a heavy rain finally arrives, the seeds sprout, grow, flower, and produce new seeds within a few weeks. <img src="/quiz-bank/css/reading/btn.png"> By the time the soil is dry again, the parent plants are dead, but a new generation of seeds is safe in the ground.</p>'),
(110106, 1101, 6, '');
-- TPO 1-Passage 2
INSERT INTO questionpage VALUES
(110201, 1102, 1, '<p>At its height, the Roman Empire covered territory from Britain to Egypt, and its rulers depended on a <span style="background-color: rgb(204, 204, 204);">vast</span> network of roads to hold this territory together. By the second century, the Romans had constructed more than 80,000 kilometers of stone roads. These roads allowed soldiers to march quickly to any region where trouble appeared, and merchants, officials, and ordinary travelers also depended on them.</p>'),
(110202, 1102, 2, '<p>Roman engineers followed a careful method of construction. Workers first opened a deep trench along the route. They filled the trench with layers of material: large stones at the bottom, then smaller stones mixed with lime, then a layer of gravel or sand. Finally, they set large flat stones on top to form a hard surface. Because the surface had <span style="background-color: rgb(204, 204, 204);">a slight rise in the middle</span>, rainwater flowed off to the sides instead of collecting on the road.</p>'),
(110203, 1102, 3, '<p>The road network had effects that reached far <span style="background-color: rgb(204, 204, 204);">beyond military needs</span>. Trade expanded because goods could reach distant markets more cheaply and reliably. New towns developed at important crossings, and many of them are still important urban centers. The roads also helped to spread the Latin language and Roman law throughout the provinces. Long after the fall of the empire, Europeans still traveled along the old Roman routes.</p>'),
(110204, 1102, 4, '<p>The roads were also remarkably straight. Roman surveyors worked with simple instruments to mark a direct line between two points, even across hills and wetlands. Where a river was in the way, engineers constructed stone bridges, and some of these bridges are still in use today. Along the main roads, the government maintained rest stations at regular intervals. At these stations, official messengers could <span style="background-color: rgb(204, 204, 204);">obtain</span> fresh horses, which allowed important news to travel as far as 80 kilometers in a single day.</p>'),
(110205, 1102, 5, '<p>The roads were also remarkably straight. <img src="/quiz-bank/css/reading/btn.png"> Roman surveyors worked with simple instruments to mark a direct line between two points, even across hills and wetlands. <img src="/quiz-bank/css/reading/btn.png"> Where a river was in the way, engineers constructed stone bridges, and some of these bridges are still in use today. <img src="/quiz-bank/css/reading/btn.png"> Along the main roads, the government maintained rest stations at regular intervals. <img src="/quiz-bank/css/reading/btn.png"> At these stations, official messengers could obtain fresh horses, which allowed important news to travel as far as 80 kilometers in a single day.</p>'),
(110206, 1102, 6, '');
-- TPO 1-Passage 3
INSERT INTO questionpage VALUES
(110301, 1103, 1, '<p>Most large caves form in limestone, a rock that consists <span style="background-color: rgb(204, 204, 204);">mainly</span> of the mineral calcite. Limestone usually forms at the bottom of warm, shallow seas, where the shells and skeletons of tiny marine animals collect over millions of years. As layers of this material build up, the weight of the upper layers turns the lower ones into solid rock.</p>'),
(110302, 1103, 2, '<p>Caves are the work of water, not of wind or waves. Rainwater absorbs a small amount of carbon dioxide from the air and from the soil, and this produces a <span style="background-color: rgb(204, 204, 204);">weak acid</span>. When the acidic water seeps into narrow cracks in the limestone, it slowly dissolves the calcite. Over tens of thousands of years, the cracks widen into passages, and the passages join to form large chambers.</p>'),
(110303, 1103, 3, '<p>Caves are the work of water, not of wind or waves. Rainwater absorbs a small amount of carbon dioxide from the air and from the soil, and this produces a weak acid. When the acidic water seeps into narrow cracks in the limestone, it slowly dissolves the calcite. Over tens of thousands of years, the cracks <span style="background-color: rgb(204, 204, 204);">widen</span> into passages, and the passages join to form large chambers.</p>'),
(110304, 1103, 4, '<p>Caves are important to scientists for <span style="background-color: rgb(204, 204, 204);">several reasons</span>. Because stalagmites grow in thin layers, much like the rings of a tree, they contain a record of past climate. By testing the chemistry of each layer, researchers can estimate how wet a region was thousands of years ago. Caves also provide shelter for unusual animals, such as blind fish and insects that have adapted to life in total darkness.</p>'),
(110305, 1103, 5, '<p>Once a cave is open to the air, a second process begins. <img src="/quiz-bank/css/reading/btn.png"> Water that drips from the ceiling holds calcite in solution. <img src="/quiz-bank/css/reading/btn.png"> When a drop of water hangs from the ceiling, some carbon dioxide escapes into the air of the cave. <img src="/quiz-bank/css/reading/btn.png"> As a result, a tiny amount of calcite stays behind on the ceiling. <img src="/quiz-bank/css/reading/btn.png"> Drop by drop, these deposits build long, narrow formations called stalactites. Where the water falls to the floor, similar deposits grow upward and form stalagmites.</p>'),
(110306, 1103, 6, '');
-- TPO 2-Passage 1
INSERT INTO questionpage VALUES
(210101, 2101, 1, '<p>Between the orbits of Mars and Jupiter lies a wide region that contains millions of rocky objects called asteroids. The largest asteroid, Ceres, is nearly 950 kilometers across, but most asteroids are much smaller, and many are no larger than a house. Despite their great number, the <span style="background-color: rgb(204, 204, 204);">total</span> mass of all the asteroids is less than five percent of the mass of our Moon.</p>'),
(210102, 2101, 2, '<p>For many years, astronomers explained the asteroids as the remains of a destroyed planet. Today, most scientists <span style="background-color: rgb(204, 204, 204);">reject</span> this idea. The chemical composition of asteroids differs widely, which suggests that they did not come from a single body. In addition, the total mass of the asteroids is far too small to have formed a planet of any important size.</p>'),
(210103, 2101, 3, '<p>For many years, astronomers explained the asteroids as the remains of a destroyed planet. Today, most scientists reject this idea. The chemical composition of asteroids <span style="background-color: rgb(204, 204, 204);">differs widely</span>, which suggests that they did not come from a single body. In addition, the total mass of the asteroids is far too small to have formed a planet of any important size.</p>'),
(210104, 2101, 4, '<p>Scientists study asteroids because they <span style="background-color: rgb(204, 204, 204);">preserve</span> material from the first period of the solar system. Unlike the surfaces of large planets, which volcanic activity, weather, and shifting plates have altered, many asteroids have stayed almost the same for 4.5 billion years. For this reason, space programs have launched several robotic missions to visit asteroids and even to collect samples from their surfaces.</p>'),
(210105, 2101, 5, '<p>The current explanation involves the planet Jupiter. <img src="/quiz-bank/css/reading/btn.png"> According to this view, the early solar system was full of small objects called planetesimals, which gradually joined together to form planets. <img src="/quiz-bank/css/reading/btn.png"> In the region near Jupiter, however, the giant planet''s strong gravity disturbed the orbits of these objects. <img src="/quiz-bank/css/reading/btn.png"> Instead of joining gently, they hit one another at high speeds and shattered into fragments. <img src="/quiz-bank/css/reading/btn.png"> As a result, no planet ever formed there, and the fragments that remain today make up the asteroid belt.</p>'),
(210106, 2101, 6, '');
-- TPO 2-Passage 2
INSERT INTO questionpage VALUES
(210201, 2102, 1, '<p>Some of the oldest works of art that we know are paintings on the walls of caves in southern France and northern Spain. The most <span style="background-color: rgb(204, 204, 204);">famous</span> examples show horses, bison, deer, and other large animals, painted with great skill more than 17,000 years ago. Because the caves are deep and dark, the paintings have been safe from wind and rain for thousands of years.</p>'),
(210202, 2102, 2, '<p>The artists worked with a limited set of materials. The black lines in the paintings come from charcoal, and the red, yellow, and brown colors come from soft minerals that the artists crushed into powder. They mixed the powder with water or animal fat to make paint. The artists spread the paint with their fingers, with a brush of animal hair, or by blowing it through a <span style="background-color: rgb(204, 204, 204);">hollow bone</span> onto the wall. Many painters fit their animals to natural bumps in the rock to give them a rounded, three-dimensional look.</p>'),
(210203, 2102, 3, '<p>Experts disagree about the purpose of the paintings. One theory holds that they were a form of <span style="background-color: rgb(204, 204, 204);">hunting magic</span>: by painting an animal, the artist wanted to ensure a successful hunt. However, the animals in the paintings are often not the ones that people hunted most, according to bones from nearby camps. Another theory suggests that the caves were sacred places for religious ritual. Some researchers point out that the painted areas produce an especially strong echo, which may be the reason these areas were suitable for music and ritual.</p>'),
(210204, 2102, 4, '<p>The discovery of the caves transformed how historians understand early humans. Before the paintings were discovered, many scholars <span style="background-color: rgb(204, 204, 204);">doubted</span> that people of that era had the ability to think in symbols. The skill and imagination of the cave artists showed that these people possessed the same mental ability as modern humans.</p>'),
(210205, 2102, 5, '<p>Experts disagree about the purpose of the paintings. <img src="/quiz-bank/css/reading/btn.png"> One theory holds that they were a form of hunting magic: by painting an animal, the artist wanted to ensure a successful hunt. <img src="/quiz-bank/css/reading/btn.png"> However, the animals in the paintings are often not the ones that people hunted most, according to bones from nearby camps. <img src="/quiz-bank/css/reading/btn.png"> Another theory suggests that the caves were sacred places for religious ritual. <img src="/quiz-bank/css/reading/btn.png"> Some researchers point out that the painted areas produce an especially strong echo, which may be the reason these areas were suitable for music and ritual.</p>'),
(210206, 2102, 6, '');
-- TPO 2-Passage 3
INSERT INTO questionpage VALUES
(210301, 2103, 1, '<p>Coral reefs cover less than one percent of the ocean floor, yet they are home to about a quarter of all marine species. A reef grows from the activity of tiny animals called coral polyps, which live together in large groups. Each polyp produces a hard skeleton of calcium carbonate, and over thousands of years these skeletons <span style="background-color: rgb(204, 204, 204);">accumulate</span> into massive structures. The largest reef system in the world extends for more than 2,000 kilometers along the coast of Australia.</p>'),
(210302, 2103, 2, '<p>Reef-building corals depend on a close partnership with algae. Microscopic algae live inside the tissue of the polyp, where they use sunlight to make food through photosynthesis. The algae share much of this food with the coral, and <span style="background-color: rgb(204, 204, 204);">in return</span> the coral provides the algae with shelter and nutrients. Because the algae need light, reef-building corals can grow only in clear, shallow water.</p>'),
(210303, 2103, 3, '<p>Scientists are testing several ways to <span style="background-color: rgb(204, 204, 204);">protect reefs</span>. Some groups grow young corals in underwater farms and then attach them to reefs in poor condition. Others are searching for types of coral that can tolerate warmer water. Many experts argue, however, that these efforts will succeed only if nations also reduce the pollution that is warming the oceans.</p>'),
(210304, 2103, 4, '<p>Scientists are testing several ways to protect reefs. Some groups grow young corals in underwater farms and then attach them to reefs in poor condition. Others are searching for types of coral that can <span style="background-color: rgb(204, 204, 204);">tolerate</span> warmer water. Many experts argue, however, that these efforts will succeed only if nations also reduce the pollution that is warming the oceans.</p>'),
(210305, 2103, 5, '<p>Unfortunately, many reefs are now under threat. <img src="/quiz-bank/css/reading/btn.png"> When the temperature of the water rises even slightly above normal for several weeks, the coral expels its algae. <img src="/quiz-bank/css/reading/btn.png"> Without the algae, the coral loses its color and appears white, an event called bleaching. <img src="/quiz-bank/css/reading/btn.png"> A bleached coral is not dead, but it cannot get enough food, and if the water stays warm it may die. <img src="/quiz-bank/css/reading/btn.png"> Pollution and overfishing add further stress to reefs that are already weak.</p>'),
(210306, 2103, 6, '');
-- TPO 1-Conversation 1
INSERT INTO questionpage VALUES
(120101, 1201, 1, ''),
(120102, 1201, 2, ''),
(120103, 1201, 3, ''),
(120104, 1201, 4, '');
-- TPO 1-Conversation 2
INSERT INTO questionpage VALUES
(120201, 1202, 1, ''),
(120202, 1202, 2, ''),
(120203, 1202, 3, ''),
(120204, 1202, 4, '');
-- TPO 1-Lecture 1
INSERT INTO questionpage VALUES
(120301, 1203, 1, ''),
(120302, 1203, 2, ''),
(120303, 1203, 3, ''),
(120304, 1203, 4, '');
-- TPO 1-Lecture 2
INSERT INTO questionpage VALUES
(120401, 1204, 1, ''),
(120402, 1204, 2, ''),
(120403, 1204, 3, ''),
(120404, 1204, 4, '');
-- TPO 1-Lecture 3
INSERT INTO questionpage VALUES
(120501, 1205, 1, ''),
(120502, 1205, 2, ''),
(120503, 1205, 3, ''),
(120504, 1205, 4, '');
-- TPO 1-Lecture 4
INSERT INTO questionpage VALUES
(120601, 1206, 1, ''),
(120602, 1206, 2, ''),
(120603, 1206, 3, ''),
(120604, 1206, 4, '');
-- TPO 2-Conversation 1
INSERT INTO questionpage VALUES
(220101, 2201, 1, ''),
(220102, 2201, 2, ''),
(220103, 2201, 3, ''),
(220104, 2201, 4, '');
-- TPO 2-Conversation 2
INSERT INTO questionpage VALUES
(220201, 2202, 1, ''),
(220202, 2202, 2, ''),
(220203, 2202, 3, ''),
(220204, 2202, 4, '');
-- TPO 2-Lecture 1
INSERT INTO questionpage VALUES
(220301, 2203, 1, ''),
(220302, 2203, 2, ''),
(220303, 2203, 3, ''),
(220304, 2203, 4, '');
-- TPO 2-Lecture 2
INSERT INTO questionpage VALUES
(220401, 2204, 1, ''),
(220402, 2204, 2, ''),
(220403, 2204, 3, ''),
(220404, 2204, 4, '');
-- TPO 2-Lecture 3
INSERT INTO questionpage VALUES
(220501, 2205, 1, ''),
(220502, 2205, 2, ''),
(220503, 2205, 3, ''),
(220504, 2205, 4, '');
-- TPO 2-Lecture 4
INSERT INTO questionpage VALUES
(220601, 2206, 1, ''),
(220602, 2206, 2, ''),
(220603, 2206, 3, ''),
(220604, 2206, 4, '');
-- TPO 1-Task 1
INSERT INTO questionpage VALUES
(130101, 1301, 1, '');
-- TPO 1-Task 2
INSERT INTO questionpage VALUES
(130201, 1302, 1, '');
-- TPO 1-Task 3
INSERT INTO questionpage VALUES
(130301, 1303, 1, '');
-- TPO 1-Task 4
INSERT INTO questionpage VALUES
(130401, 1304, 1, '');
-- TPO 1-Task 5
INSERT INTO questionpage VALUES
(130501, 1305, 1, '');
-- TPO 1-Task 6
INSERT INTO questionpage VALUES
(130601, 1306, 1, '');
-- TPO 2-Task 1
INSERT INTO questionpage VALUES
(230101, 2301, 1, '');
-- TPO 2-Task 2
INSERT INTO questionpage VALUES
(230201, 2302, 1, '');
-- TPO 2-Task 3
INSERT INTO questionpage VALUES
(230301, 2303, 1, '');
-- TPO 2-Task 4
INSERT INTO questionpage VALUES
(230401, 2304, 1, '');
-- TPO 2-Task 5
INSERT INTO questionpage VALUES
(230501, 2305, 1, '');
-- TPO 2-Task 6
INSERT INTO questionpage VALUES
(230601, 2306, 1, '');
-- TPO 1-Integrated Writing
INSERT INTO questionpage VALUES
(140101, 1401, 1, '');
-- TPO 1-Independent Writing
INSERT INTO questionpage VALUES
(140201, 1402, 1, '');
-- TPO 2-Integrated Writing
INSERT INTO questionpage VALUES
(240101, 2401, 1, '');
-- TPO 2-Independent Writing
INSERT INTO questionpage VALUES
(240201, 2402, 1, '');

-- Blocks of a page by editor_type: 1 stem, 2 choice, 4 speaking prompt, 5 writing prompt,
-- 6 insert sentence, 7 summary, 8 table, 9 lecture audio, 30 ordering, 31 grid
CREATE TABLE question_new_content (id INTEGER PRIMARY KEY, q_page_id INTEGER, editor_type INTEGER);
-- TPO 1-Passage 1
INSERT INTO question_new_content VALUES
(1101011, 110101, 2),
(1101021, 110102, 2),
(1101031, 110103, 2),
(1101041, 110104, 2),
(1101051, 110105, 6),
(1101061, 110106, 7);
-- TPO 1-Passage 2
INSERT INTO question_new_content VALUES
(1102011, 110201, 2),
(1102021, 110202, 2),
(1102031, 110203, 2),
(1102041, 110204, 2),
(1102051, 110205, 6),
(1102061, 110206, 8);
-- TPO 1-Passage 3
INSERT INTO question_new_content VALUES
(1103011, 110301, 2),
(1103021, 110302, 2),
(1103031, 110303, 2),
(1103041, 110304, 2),
(1103051, 110305, 6),
(1103061, 110306, 7);
-- TPO 2-Passage 1
INSERT INTO question_new_content VALUES
(2101011, 210101, 2),
(2101021, 210102, 2),
(2101031, 210103, 2),
(2101041, 210104, 2),
(2101051, 210105, 6),
(2101061, 210106, 7);
-- TPO 2-Passage 2
INSERT INTO question_new_content VALUES
(2102011, 210201, 2),
(2102021, 210202, 2),
(2102031, 210203, 2),
(2102041, 210204, 2),
(2102051, 210205, 6),
(2102061, 210206, 8);
-- TPO 2-Passage 3
INSERT INTO question_new_content VALUES
(2103011, 210301, 2),
(2103021, 210302, 2),
(2103031, 210303, 2),
(2103041, 210304, 2),
(2103051, 210305, 6),
(2103061, 210306, 7);
-- TPO 1-Conversation 1
INSERT INTO question_new_content VALUES
(1201011, 120101, 2),
(1201021, 120102, 2),
(1201031, 120103, 2),
(1201041, 120104, 2);
-- TPO 1-Conversation 2
INSERT INTO question_new_content VALUES
(1202011, 120201, 2),
(1202021, 120202, 2),
(1202031, 120203, 1),
(1202032, 120203, 31),
(1202041, 120204, 2);
-- TPO 1-Lecture 1
INSERT INTO question_new_content VALUES
(1203011, 120301, 2),
(1203021, 120302, 2),
(1203031, 120303, 1),
(1203032, 120303, 30),
(1203041, 120304, 2);
-- TPO 1-Lecture 2
INSERT INTO question_new_content VALUES
(1204011, 120401, 2),
(1204021, 120402, 2),
(1204031, 120403, 1),
(1204032, 120403, 31),
(1204041, 120404, 2);
-- TPO 1-Lecture 3
INSERT INTO question_new_content VALUES
(1205011, 120501, 2),
(1205021, 120502, 2),
(1205031, 120503, 2),
(1205041, 120504, 2);
-- TPO 1-Lecture 4
INSERT INTO question_new_content VALUES
(1206011, 120601, 2),
(1206021, 120602, 1),
(1206022, 120602, 30),
(1206031, 120603, 2),
(1206041, 120604, 2);
-- TPO 2-Conversation 1
INSERT INTO question_new_content VALUES
(2201011, 220101, 2),
(2201021, 220102, 2),
(2201031, 220103, 1),
(2201032, 220103, 31),
(2201041, 220104, 2);
-- TPO 2-Conversation 2
INSERT INTO question_new_content VALUES
(2202011, 220201, 2),
(2202021, 220202, 2),
(2202031, 220203, 2),
(2202041, 220204, 2);
-- TPO 2-Lecture 1
INSERT INTO question_new_content VALUES
(2203011, 220301, 2),
(2203021, 220302, 1),
(2203022, 220302, 30),
(2203031, 220303, 2),
(2203041, 220304, 2);
-- TPO 2-Lecture 2
INSERT INTO question_new_content VALUES
(2204011, 220401, 2),
(2204021, 220402, 2),
(2204031, 220403, 1),
(2204032, 220403, 31),
(2204041, 220404, 2);
-- TPO 2-Lecture 3
INSERT INTO question_new_content VALUES
(2205011, 220501, 2),
(2205021, 220502, 2),
(2205031, 220503, 2),
(2205041, 220504, 2);
-- TPO 2-Lecture 4
INSERT INTO question_new_content VALUES
(2206011, 220601, 2),
(2206021, 220602, 1),
(2206022, 220602, 30),
(2206031, 220603, 2),
(2206041, 220604, 2);
-- TPO 1-Task 1
INSERT INTO question_new_content VALUES
(1301011, 130101, 4);
-- TPO 1-Task 2
INSERT INTO question_new_content VALUES
(1302011, 130201, 4);
-- TPO 1-Task 3
INSERT INTO question_new_content VALUES
(1303011, 130301, 4);
-- TPO 1-Task 4
INSERT INTO question_new_content VALUES
(1304011, 130401, 4);
-- TPO 1-Task 5
INSERT INTO question_new_content VALUES
(1305011, 130501, 4);
-- TPO 1-Task 6
INSERT INTO question_new_content VALUES
(1306011, 130601, 4);
-- TPO 2-Task 1
INSERT INTO question_new_content VALUES
(2301011, 230101, 4);
-- TPO 2-Task 2
INSERT INTO question_new_content VALUES
(2302011, 230201, 4);
-- TPO 2-Task 3
INSERT INTO question_new_content VALUES
(2303011, 230301, 4);
-- TPO 2-Task 4
INSERT INTO question_new_content VALUES
(2304011, 230401, 4);
-- TPO 2-Task 5
INSERT INTO question_new_content VALUES
(2305011, 230501, 4);
-- TPO 2-Task 6
INSERT INTO question_new_content VALUES
(2306011, 230601, 4);
-- TPO 1-Integrated Writing
INSERT INTO question_new_content VALUES
(1401011, 140101, 5),
(1401012, 140101, 9);
-- TPO 1-Independent Writing
INSERT INTO question_new_content VALUES
(1402011, 140201, 5);
-- TPO 2-Integrated Writing
INSERT INTO question_new_content VALUES
(2401011, 240101, 5),
(2401012, 240101, 9);
-- TPO 2-Independent Writing
INSERT INTO question_new_content VALUES
(2402011, 240201, 5);

-- Question stems; for ordering and grid blocks one row per item (order_num = position shown)
CREATE TABLE question_new_title (id INTEGER PRIMARY KEY, q_content_id INTEGER, title TEXT, order_num INTEGER);
-- TPO 1-Passage 1
INSERT INTO question_new_title VALUES
(11010111, 1101011, '<p>The word <span style="background-color: rgb(204, 204, 204);">remarkable</span> in the passage is closest in meaning to</p>', 0),
(11010211, 1101021, '<p>According to paragraph 2, why does a cactus have a wide network of shallow roots?</p>', 0),
(11010311, 1101031, '<p>According to paragraph 4, which TWO of the following are true of the mesquite tree? <i>To receive credit, you must select TWO answers.</i></p>', 0),
(11010411, 1101041, '<p>The word <span style="background-color: rgb(204, 204, 204);">steady</span> in the passage is closest in meaning to</p>', 0),
(11010511, 1101051, 'This rapid schedule allows them to take advantage of a brief period of moisture.', 0),
(11010611, 1101061, 'Desert plants use several different strategies to survive with very little water.', 0);
-- TPO 1-Passage 2
INSERT INTO question_new_title VALUES
(11020111, 1102011, '<p>The word <span style="background-color: rgb(204, 204, 204);">vast</span> in the passage is closest in meaning to</p>', 0),
(11020211, 1102021, '<p>According to paragraph 2, why did the surface of a Roman road have a slight rise in the middle?</p>', 0),
(11020311, 1102031, '<p>According to paragraph 4, which TWO of the following were effects of the Roman road network? <i>To receive credit, you must select TWO answers.</i></p>', 0),
(11020411, 1102041, '<p>The word <span style="background-color: rgb(204, 204, 204);">obtain</span> in the passage is closest in meaning to</p>', 0),
(11020511, 1102051, 'Where a mountain was too steep to cross, they sometimes cut a tunnel through the rock.', 0),
(11020611, 1102061, 'Construction of the roads&&Uses and effects of the roads', 0);
-- TPO 1-Passage 3
INSERT INTO question_new_title VALUES
(11030111, 1103011, '<p>The word <span style="background-color: rgb(204, 204, 204);">mainly</span> in the passage is closest in meaning to</p>', 0),
(11030211, 1103021, '<p>According to paragraph 2, how does rainwater become able to dissolve limestone?</p>', 0),
(11030311, 1103031, '<p>The word <span style="background-color: rgb(204, 204, 204);">widen</span> in the passage is closest in meaning to</p>', 0),
(11030411, 1103041, '<p>According to paragraph 4, which TWO of the following explain why caves are important to scientists? <i>To receive credit, you must select TWO answers.</i></p>', 0),
(11030511, 1103051, 'This change makes the water less able to hold the mineral.', 0),
(11030611, 1103061, 'Limestone caves form and change through slow chemical processes.', 0);
-- TPO 2-Passage 1
INSERT INTO question_new_title VALUES
(21010111, 2101011, '<p>The word <span style="background-color: rgb(204, 204, 204);">total</span> in the passage is closest in meaning to</p>', 0),
(21010211, 2101021, '<p>The word <span style="background-color: rgb(204, 204, 204);">reject</span> in the passage is closest in meaning to</p>', 0),
(21010311, 2101031, '<p>According to paragraph 2, what evidence suggests that the asteroids did not come from a single body?</p>', 0),
(21010411, 2101041, '<p>According to paragraph 4, which TWO of the following statements are true? <i>To receive credit, you must select TWO answers.</i></p>', 0),
(21010511, 2101051, 'Its pull was so powerful that nearby bodies began to move faster and faster.', 0),
(21010611, 2101061, 'The asteroid belt is a region of rocky objects between Mars and Jupiter.', 0);
-- TPO 2-Passage 2
INSERT INTO question_new_title VALUES
(21020111, 2102011, '<p>The word <span style="background-color: rgb(204, 204, 204);">famous</span> in the passage is closest in meaning to</p>', 0),
(21020211, 2102021, '<p>According to paragraph 2, which of the following is NOT mentioned as a way the artists applied paint?</p>', 0),
(21020311, 2102031, '<p>According to paragraph 3, which TWO theories about the purpose of the paintings are mentioned? <i>To receive credit, you must select TWO answers.</i></p>', 0),
(21020411, 2102041, '<p>The word <span style="background-color: rgb(204, 204, 204);">doubted</span> in the passage is closest in meaning to</p>', 0),
(21020511, 2102051, 'Reindeer bones, for example, are common at these sites, but reindeer rarely appear on the walls.', 0),
(21020611, 2102061, 'Materials and methods&&Explanations of purpose', 0);
-- TPO 2-Passage 3
INSERT INTO question_new_title VALUES
(21030111, 2103011, '<p>The word <span style="background-color: rgb(204, 204, 204);">accumulate</span> in the passage is closest in meaning to</p>', 0),
(21030211, 2103021, '<p>According to paragraph 2, what does the coral provide for the algae?</p>', 0),
(21030311, 2103031, '<p>According to paragraph 4, which TWO methods are scientists testing to protect reefs? <i>To receive credit, you must select TWO answers.</i></p>', 0),
(21030411, 2103041, '<p>The word <span style="background-color: rgb(204, 204, 204);">tolerate</span> in the passage is closest in meaning to</p>', 0),
(21030511, 2103051, 'If the water cools quickly, however, the algae can return and the coral may recover.', 0),
(21030611, 2103061, 'Coral reefs are rich but fragile ecosystems.', 0);
-- TPO 1-Conversation 1
INSERT INTO question_new_title VALUES
(12010111, 1201011, '<p>Why does the student go to the library desk?</p>', 0),
(12010211, 1201021, '<p>What does the librarian tell the student about reserve books? <i>Choose TWO answers.</i></p>', 0),
(12010311, 1201031, '<p>Listen again to part of the conversation. Then answer the question.</p><p>Why does the librarian say this: <i>"Under copyright rules, we are allowed to copy one chapter for a student."</i></p>', 0),
(12010411, 1201041, '<p>What will the student probably do next?</p>', 0);
-- TPO 1-Conversation 2
INSERT INTO question_new_title VALUES
(12020111, 1202011, '<p>What is the main purpose of the conversation?</p>', 0),
(12020211, 1202021, '<p>According to the professor, what was wrong with the discussion section?</p>', 0),
(12020311, 1202031, '<p>In the conversation, the professor gives advice about the lab report. Indicate whether each of the following is part of her advice.</p>', 0),
(12020321, 1202032, 'Connect the results to the hypothesis', 0),
(12020322, 1202032, 'Collect a new set of data', 1),
(12020323, 1202032, 'Suggest a reason for the results', 2),
(12020324, 1202032, 'Make the report shorter', 3),
(12020411, 1202041, '<p>Listen again to part of the conversation. Then answer the question.</p><p>What does the professor mean when she says this: <i>"Well, numbers never really speak for themselves."</i></p>', 0);
-- TPO 1-Lecture 1
INSERT INTO question_new_title VALUES
(12030111, 1203011, '<p>What is the lecture mainly about?</p>', 0),
(12030211, 1203021, '<p>What did the researchers find about sparrows raised in isolation? <i>Choose TWO answers.</i></p>', 0),
(12030311, 1203031, '<p>The professor describes the stages in which a songbird learns its song. Put the stages in the correct order.</p>', 0),
(12030321, 1203032, 'The bird practices by producing rough, quiet sounds', 0),
(12030322, 1203032, 'The song becomes fixed for life', 1),
(12030323, 1203032, 'The young bird memorizes the song of an adult male', 2),
(12030324, 1203032, 'The bird compares its sounds with the memorized song and corrects them', 3),
(12030411, 1203041, '<p>Listen again to part of the lecture. Then answer the question.</p><p>Why does the professor say this: <i>"So learning clearly plays a role."</i></p>', 0);
-- TPO 1-Lecture 2
INSERT INTO question_new_title VALUES
(12040111, 1204011, '<p>What is the main topic of the lecture?</p>', 0),
(12040211, 1204021, '<p>According to the professor, what was a problem with pig bladders?</p>', 0),
(12040311, 1204031, '<p>Indicate whether each of the following is an effect of the paint tube that the professor mentions.</p>', 0),
(12040321, 1204032, 'Artists could work outdoors for a whole day', 0),
(12040322, 1204032, 'Paintings became much larger', 1),
(12040323, 1204032, 'Bright new colors became available', 2),
(12040411, 1204041, '<p>What does the professor imply about the Impressionist style?</p>', 0);
-- TPO 1-Lecture 3
INSERT INTO question_new_title VALUES
(12050111, 1205011, '<p>What is the lecture mainly about?</p>', 0),
(12050211, 1205021, '<p>What does the professor say about the parallax of a star? <i>Choose TWO answers.</i></p>', 0),
(12050311, 1205031, '<p>Listen again to part of the lecture. Then answer the question.</p><p>Why does the professor say this: <i>"Try this: hold up a finger and look at it first with your left eye, then with your right eye."</i></p>', 0),
(12050411, 1205041, '<p>Why have space telescopes measured parallax for so many stars?</p>', 0);
-- TPO 1-Lecture 4
INSERT INTO question_new_title VALUES
(12060111, 1206011, '<p>What is the lecture mainly about?</p>', 0),
(12060211, 1206021, '<p>The professor describes the development of paper money. Put the events in the correct order.</p>', 0),
(12060221, 1206022, 'The government issued official paper notes', 0),
(12060222, 1206022, 'Merchants traded with heavy metal coins', 1),
(12060223, 1206022, 'Merchants began to trade the paper receipts', 2),
(12060311, 1206031, '<p>According to the professor, what happened when governments printed too many notes?</p>', 0),
(12060411, 1206041, '<p>Why were coins difficult to use for long trips? <i>Choose TWO answers.</i></p>', 0);
-- TPO 2-Conversation 1
INSERT INTO question_new_title VALUES
(22010111, 2201011, '<p>Why does the student go to the housing office?</p>', 0),
(22010211, 2201021, '<p>What is the student''s problem with his roommate?</p>', 0),
(22010311, 2201031, '<p>Indicate whether each of the following is something the housing officer suggests.</p>', 0),
(22010321, 2201032, 'Move to an apartment off campus', 0),
(22010322, 2201032, 'Put his name on a waiting list', 1),
(22010323, 2201032, 'Ask a resident adviser for help', 2),
(22010411, 2201041, '<p>Listen again to part of the conversation. Then answer the question.</p><p>What does the housing officer imply when she says this: <i>"Not exactly."</i></p>', 0);
-- TPO 2-Conversation 2
INSERT INTO question_new_title VALUES
(22020111, 2202011, '<p>Why does the student go to see the professor?</p>', 0),
(22020211, 2202021, '<p>What does the professor suggest? <i>Choose TWO answers.</i></p>', 0),
(22020311, 2202031, '<p>Listen again to part of the conversation. Then answer the question.</p><p>Why does the professor say this: <i>"It is too big for ten pages."</i></p>', 0),
(22020411, 2202041, '<p>What will the student probably do next?</p>', 0);
-- TPO 2-Lecture 1
INSERT INTO question_new_title VALUES
(22030111, 2203011, '<p>What is the main topic of the lecture?</p>', 0),
(22030211, 2203021, '<p>The professor describes how a glacier forms and moves. Put the events in the correct order.</p>', 0),
(22030221, 2203022, 'The ice begins to flow downhill', 0),
(22030222, 2203022, 'More snow falls than melts', 1),
(22030223, 2203022, 'The snow is pressed into dense ice', 2),
(22030224, 2203022, 'The melting glacier leaves moraines behind', 3),
(22030311, 2203031, '<p>According to the professor, which TWO features are left behind by glaciers? <i>Choose TWO answers.</i></p>', 0),
(22030411, 2203041, '<p>Listen again to part of the lecture. Then answer the question.</p><p>Why does the professor say this: <i>"like sandpaper."</i></p>', 0);
-- TPO 2-Lecture 2
INSERT INTO question_new_title VALUES
(22040111, 2204011, '<p>What is the main topic of the lecture?</p>', 0),
(22040211, 2204021, '<p>According to the professor, what happens to information learned by cramming?</p>', 0),
(22040311, 2204031, '<p>Indicate whether each statement agrees with the professor''s description of Ebbinghaus''s findings.</p>', 0),
(22040321, 2204032, 'Reviews in one session worked best', 0),
(22040322, 2204032, 'He forgot most of a list within a day or two without review', 1),
(22040323, 2204032, 'He studied lists of real words', 2),
(22040324, 2204032, 'Reviews spread out over several days worked better', 3),
(22040411, 2204041, '<p>What explanation does the professor give for the spacing effect?</p>', 0);
-- TPO 2-Lecture 3
INSERT INTO question_new_title VALUES
(22050111, 2205011, '<p>What is the lecture mainly about?</p>', 0),
(22050211, 2205021, '<p>What information does the waggle dance communicate? <i>Choose TWO answers.</i></p>', 0),
(22050311, 2205031, '<p>Listen again to part of the lecture. Then answer the question.</p><p>Why does the professor say this: <i>"And the length of the waggle run shows the distance."</i></p>', 0),
(22050411, 2205041, '<p>According to the professor, how do other bees recognize the right plants?</p>', 0);
-- TPO 2-Lecture 4
INSERT INTO question_new_title VALUES
(22060111, 2206011, '<p>What is the lecture mainly about?</p>', 0),
(22060211, 2206021, '<p>The professor describes how the Romans made concrete. Put the steps in the correct order.</p>', 0),
(22060221, 2206022, 'Chunks of rock were added to the mixture', 0),
(22060222, 2206022, 'The concrete hardened, even under water', 1),
(22060223, 2206022, 'Lime was mixed with volcanic ash', 2),
(22060311, 2206031, '<p>What does recent research show about Roman concrete in seawater?</p>', 0),
(22060411, 2206041, '<p>What does the professor say about the Pantheon? <i>Choose TWO answers.</i></p>', 0);

-- Answer choices in display order
CREATE TABLE question_new_option (id INTEGER PRIMARY KEY, q_content_id INTEGER, option_name TEXT, option_content TEXT);
-- TPO 1-Passage 1
INSERT INTO question_new_option VALUES
(11010111, 1101011, 'A', 'A. ordinary'),
(11010112, 1101011, 'B', 'B. striking'),
(11010113, 1101011, 'C', 'C. limited'),
(11010114, 1101011, 'D', 'D. growing'),
(11010211, 1101021, 'A', 'A. To hold the plant firmly in sandy soil'),
(11010212, 1101021, 'B', 'B. To collect rain water quickly before it sinks deep into the ground'),
(11010213, 1101021, 'C', 'C. To reach water far below the surface'),
(11010214, 1101021, 'D', 'D. To store food for the dry months'),
(11010311, 1101031, 'A', 'A. Its roots can reach water more than 50 meters underground.'),
(11010312, 1101031, 'B', 'B. It loses all of its leaves during the dry months.'),
(11010313, 1101031, 'C', 'C. It can stay green for much of the year.'),
(11010314, 1101031, 'D', 'D. It stores water in a thick stem.'),
(11010411, 1101041, 'A', 'A. constant'),
(11010412, 1101041, 'B', 'B. sudden'),
(11010413, 1101041, 'C', 'C. shallow'),
(11010414, 1101041, 'D', 'D. distant'),
(11010611, 1101061, 'A', 'ASome plants, such as the cactus, store large amounts of water in thick stems after rare storms.'),
(11010612, 1101061, 'B', 'BThe waxy layer of a cactus stem is the main reason why the cactus grows slowly.'),
(11010613, 1101061, 'C', 'CMany desert flowers complete their life cycle quickly and survive dry years as dormant seeds.'),
(11010614, 1101061, 'D', 'DDesert rain usually falls during the coldest months of the year.'),
(11010615, 1101061, 'E', 'EPlants such as the mesquite tree use very deep roots to reach water under the ground.'),
(11010616, 1101061, 'F', 'FMesquite trees are the most common plants in every desert of the world.');
-- TPO 1-Passage 2
INSERT INTO question_new_option VALUES
(11020111, 1102011, 'A', 'A. ancient'),
(11020112, 1102011, 'B', 'B. enormous'),
(11020113, 1102011, 'C', 'C. dangerous'),
(11020114, 1102011, 'D', 'D. simple'),
(11020211, 1102021, 'A', 'A. To make the road easier to see at night'),
(11020212, 1102021, 'B', 'B. To allow rainwater to flow off the road'),
(11020213, 1102021, 'C', 'C. To slow down fast horses'),
(11020214, 1102021, 'D', 'D. To save stone'),
(11020311, 1102031, 'A', 'A. Goods could reach distant markets more cheaply.'),
(11020312, 1102031, 'B', 'B. Roman soldiers no longer needed horses.'),
(11020313, 1102031, 'C', 'C. The Latin language spread throughout the provinces.'),
(11020314, 1102031, 'D', 'D. Fewer people chose to live in towns.'),
(11020411, 1102041, 'A', 'A. feed'),
(11020412, 1102041, 'B', 'B. sell'),
(11020413, 1102041, 'C', 'C. get'),
(11020414, 1102041, 'D', 'D. train'),
(11020611, 1102061, 'A', 'AWorkers opened a deep trench along the route.'),
(11020612, 1102061, 'B', 'BMerchants could send goods to distant markets.'),
(11020613, 1102061, 'C', 'CLayers of stone, lime, and gravel filled the trench.'),
(11020614, 1102061, 'D', 'DMost roads were the property of private companies.'),
(11020615, 1102061, 'E', 'EMessengers could change horses at rest stations.'),
(11020616, 1102061, 'F', 'FLarge flat stones formed a hard surface.'),
(11020617, 1102061, 'G', 'GThe roads were closed to ordinary travelers.');
-- TPO 1-Passage 3
INSERT INTO question_new_option VALUES
(11030111, 1103011, 'A', 'A. partly'),
(11030112, 1103011, 'B', 'B. rarely'),
(11030113, 1103011, 'C', 'C. chiefly'),
(11030114, 1103011, 'D', 'D. recently'),
(11030211, 1103021, 'A', 'A. It becomes warmer as it moves underground.'),
(11030212, 1103021, 'B', 'B. It absorbs carbon dioxide and forms a weak acid.'),
(11030213, 1103021, 'C', 'C. It mixes with salt from ancient seas.'),
(11030214, 1103021, 'D', 'D. It freezes inside narrow cracks.'),
(11030311, 1103031, 'A', 'A. become wider'),
(11030312, 1103031, 'B', 'B. become shorter'),
(11030313, 1103031, 'C', 'C. fill with water'),
(11030314, 1103031, 'D', 'D. close completely'),
(11030411, 1103041, 'A', 'A. Caves are the oldest rock formations on Earth.'),
(11030412, 1103041, 'B', 'B. Stalagmites contain a record of past climate.'),
(11030413, 1103041, 'C', 'C. Caves show how tiny marine animals lived.'),
(11030414, 1103041, 'D', 'D. Caves provide shelter for unusual animals.'),
(11030611, 1103061, 'A', 'ALimestone usually forms in warm, shallow seas rather than in deep, cold water.'),
(11030612, 1103061, 'B', 'BWeak acid in rainwater slowly dissolves calcite and opens passages and chambers.'),
(11030613, 1103061, 'C', 'CWind and waves create the largest caves in the world.'),
(11030614, 1103061, 'D', 'DCalcite left behind by dripping water builds stalactites and stalagmites.'),
(11030615, 1103061, 'E', 'EBlind fish are the only animals that live in total darkness.'),
(11030616, 1103061, 'F', 'FStalagmites record information about past climate that scientists can study.');
-- TPO 2-Passage 1
INSERT INTO question_new_option VALUES
(21010111, 2101011, 'A', 'A. final'),
(21010112, 2101011, 'B', 'B. entire'),
(21010113, 2101011, 'C', 'C. average'),
(21010114, 2101011, 'D', 'D. visible'),
(21010211, 2101021, 'A', 'A. accept'),
(21010212, 2101021, 'B', 'B. refuse to believe'),
(21010213, 2101021, 'C', 'C. repeat'),
(21010214, 2101021, 'D', 'D. study carefully'),
(21010311, 2101031, 'A', 'A. Their orbits are very wide.'),
(21010312, 2101031, 'B', 'B. Their chemical composition differs widely.'),
(21010313, 2101031, 'C', 'C. They are too far from the Sun.'),
(21010314, 2101031, 'D', 'D. Some of them have moons.'),
(21010411, 2101041, 'A', 'A. Asteroids preserve material from the early solar system.'),
(21010412, 2101041, 'B', 'B. Volcanoes are common on most asteroids.'),
(21010413, 2101041, 'C', 'C. Robotic missions have collected samples from asteroids.'),
(21010414, 2101041, 'D', 'D. Asteroids are younger than the large planets.'),
(21010611, 2101061, 'A', 'ACeres is nearly 950 kilometers across.'),
(21010612, 2101061, 'B', 'BThe asteroids are probably not the remains of a destroyed planet.'),
(21010613, 2101061, 'C', 'CJupiter''s gravity prevented small bodies near it from joining to form a planet.'),
(21010614, 2101061, 'D', 'DAstronomers first saw the asteroids with robotic missions.'),
(21010615, 2101061, 'E', 'EMost asteroids will one day fall into Jupiter.'),
(21010616, 2101061, 'F', 'FMany asteroids have stayed almost the same for billions of years, so scientists study them.');
-- TPO 2-Passage 2
INSERT INTO question_new_option VALUES
(21020111, 2102011, 'A', 'A. colorful'),
(21020112, 2102011, 'B', 'B. well-known'),
(21020113, 2102011, 'C', 'C. large'),
(21020114, 2102011, 'D', 'D. early'),
(21020211, 2102021, 'A', 'A. With their fingers'),
(21020212, 2102021, 'B', 'B. With brushes of animal hair'),
(21020213, 2102021, 'C', 'C. By blowing it through a hollow bone'),
(21020214, 2102021, 'D', 'D. With tools made of metal'),
(21020311, 2102031, 'A', 'A. They were a form of hunting magic.'),
(21020312, 2102031, 'B', 'B. They were maps of hunting areas.'),
(21020313, 2102031, 'C', 'C. The caves were sacred places for religious ritual.'),
(21020314, 2102031, 'D', 'D. They were lessons for young artists.'),
(21020411, 2102041, 'A', 'A. questioned'),
(21020412, 2102041, 'B', 'B. proved'),
(21020413, 2102041, 'C', 'C. explained'),
(21020414, 2102041, 'D', 'D. hoped'),
(21020611, 2102061, 'A', 'AMinerals were ground into powder and mixed with fat.'),
(21020612, 2102061, 'B', 'BThe paintings helped to ensure a successful hunt.'),
(21020613, 2102061, 'C', 'CArtists made use of natural bumps in the rock to shape the animals.'),
(21020614, 2102061, 'D', 'DThe caves were sacred places for religious ritual.'),
(21020615, 2102061, 'E', 'EPainted areas were suitable for music because of their strong echo.'),
(21020616, 2102061, 'F', 'FThe artists painted only on the outside of the caves.'),
(21020617, 2102061, 'G', 'GThe paintings were made with modern tools.');
-- TPO 2-Passage 3
INSERT INTO question_new_option VALUES
(21030111, 2103011, 'A', 'A. break apart'),
(21030112, 2103011, 'B', 'B. build up'),
(21030113, 2103011, 'C', 'C. float away'),
(21030114, 2103011, 'D', 'D. change color'),
(21030211, 2103021, 'A', 'A. Sunlight and food'),
(21030212, 2103021, 'B', 'B. Shelter and nutrients'),
(21030213, 2103021, 'C', 'C. Protection from fish'),
(21030214, 2103021, 'D', 'D. Warm water'),
(21030311, 2103031, 'A', 'A. Moving reefs to colder oceans'),
(21030312, 2103031, 'B', 'B. Growing young corals in underwater farms'),
(21030313, 2103031, 'C', 'C. Adding algae to the water'),
(21030314, 2103031, 'D', 'D. Searching for corals that can tolerate warmer water'),
(21030411, 2103041, 'A', 'A. avoid'),
(21030412, 2103041, 'B', 'B. endure'),
(21030413, 2103041, 'C', 'C. produce'),
(21030414, 2103041, 'D', 'D. cool'),
(21030611, 2103061, 'A', 'AReefs grow from the skeletons of tiny coral polyps over thousands of years.'),
(21030612, 2103061, 'B', 'BThe largest reef system extends along the coast of Australia.'),
(21030613, 2103061, 'C', 'CMost marine species live only in the deep ocean.'),
(21030614, 2103061, 'D', 'DCorals depend on algae that live in their tissue and provide food.'),
(21030615, 2103061, 'E', 'EWarm water causes bleaching, which threatens reefs along with pollution and overfishing.'),
(21030616, 2103061, 'F', 'FCoral polyps eat mainly small fish.');
-- TPO 1-Conversation 1
INSERT INTO question_new_option VALUES
(12010111, 1201011, 'A', 'To return a book she borrowed last week'),
(12010112, 1201011, 'B', 'To find a book that her professor put on reserve'),
(12010113, 1201011, 'C', 'To ask for help writing a research paper'),
(12010114, 1201011, 'D', 'To apply for a job at the library'),
(12010211, 1201021, 'A', 'They are kept behind the library desk'),
(12010212, 1201021, 'B', 'They can be taken home for a week'),
(12010213, 1201021, 'C', 'They can be borrowed for only two hours'),
(12010214, 1201021, 'D', 'They are available only to history students'),
(12010311, 1201031, 'A', 'To explain why she cannot help the student'),
(12010312, 1201031, 'B', 'To show that her offer is permitted'),
(12010313, 1201031, 'C', 'To warn the student about a fine'),
(12010314, 1201031, 'D', 'To suggest that the student buy the book'),
(12010411, 1201041, 'A', 'Wait at the desk until noon'),
(12010412, 1201041, 'B', 'Go to another library'),
(12010413, 1201041, 'C', 'Fill out a request form'),
(12010414, 1201041, 'D', 'Email her professor');
-- TPO 1-Conversation 2
INSERT INTO question_new_option VALUES
(12020111, 1202011, 'A', 'To discuss a problem in the student''s lab report'),
(12020112, 1202011, 'B', 'To plan a new experiment with plants'),
(12020113, 1202011, 'C', 'To choose a topic for a research paper'),
(12020114, 1202011, 'D', 'To explain how to use the lab equipment'),
(12020211, 1202021, 'A', 'It contained incorrect data'),
(12020212, 1202021, 'B', 'It was much too long'),
(12020213, 1202021, 'C', 'It did not explain what the results meant'),
(12020214, 1202021, 'D', 'It was handed in late'),
(12020321, 1202032, '0', 'Yes'),
(12020322, 1202032, '1', 'No'),
(12020411, 1202041, 'A', 'The student made mistakes in his calculations'),
(12020412, 1202041, 'B', 'Results must be interpreted for the reader'),
(12020413, 1202041, 'C', 'The student should include more numbers'),
(12020414, 1202041, 'D', 'Numbers are less important than words');
-- TPO 1-Lecture 1
INSERT INTO question_new_option VALUES
(12030111, 1203011, 'A', 'Why birds sing in the morning'),
(12030112, 1203011, 'B', 'The stages by which young songbirds learn their songs'),
(12030113, 1203011, 'C', 'How sparrows choose a place for their nests'),
(12030114, 1203011, 'D', 'Differences between male and female birds'),
(12030211, 1203021, 'A', 'They produced songs'),
(12030212, 1203021, 'B', 'They never made any sound'),
(12030213, 1203021, 'C', 'Their songs were simple and abnormal'),
(12030214, 1203021, 'D', 'Their songs were more complex than normal songs'),
(12030411, 1203041, 'A', 'To introduce a new experiment'),
(12030412, 1203041, 'B', 'To draw a conclusion from the results she just described'),
(12030413, 1203041, 'C', 'To correct a mistake she made earlier'),
(12030414, 1203041, 'D', 'To ask students for their opinion');
-- TPO 1-Lecture 2
INSERT INTO question_new_option VALUES
(12040111, 1204011, 'A', 'The life of a famous Impressionist painter'),
(12040112, 1204011, 'B', 'How the metal paint tube influenced painting'),
(12040113, 1204011, 'C', 'Methods for storing paintings in a studio'),
(12040114, 1204011, 'D', 'The chemistry of oil paint'),
(12040211, 1204021, 'A', 'They changed the color of the paint'),
(12040212, 1204021, 'B', 'They often burst'),
(12040213, 1204021, 'C', 'They were too expensive'),
(12040214, 1204021, 'D', 'They were heavy to carry'),
(12040321, 1204032, '0', 'Yes'),
(12040322, 1204032, '1', 'No'),
(12040411, 1204041, 'A', 'It developed only in studios'),
(12040412, 1204041, 'B', 'It was partly a result of new technology'),
(12040413, 1204041, 'C', 'It was not popular during the nineteenth century'),
(12040414, 1204041, 'D', 'It required expensive pigments');
-- TPO 1-Lecture 3
INSERT INTO question_new_option VALUES
(12050111, 1205011, 'A', 'How astronomers use parallax to measure the distance to stars'),
(12050112, 1205011, 'B', 'Why stars seem to change color'),
(12050113, 1205011, 'C', 'The history of space telescopes'),
(12050114, 1205011, 'D', 'How the Earth''s orbit affects the seasons'),
(12050211, 1205021, 'A', 'It is measured from two positions of the Earth''s orbit'),
(12050212, 1205021, 'B', 'It is larger for more distant stars'),
(12050213, 1205021, 'C', 'It is smaller for more distant stars'),
(12050214, 1205021, 'D', 'It can be seen only in July'),
(12050311, 1205031, 'A', 'To show students a simple example of parallax'),
(12050312, 1205031, 'B', 'To test the students'' eyesight'),
(12050313, 1205031, 'C', 'To explain how telescopes work'),
(12050314, 1205031, 'D', 'To change the topic of the lecture'),
(12050411, 1205041, 'A', 'They are closer to the stars'),
(12050412, 1205041, 'B', 'They avoid the blurring effect of the atmosphere'),
(12050413, 1205041, 'C', 'They can observe a star only once a year'),
(12050414, 1205041, 'D', 'They use larger mirrors than telescopes on the ground');
-- TPO 1-Lecture 4
INSERT INTO question_new_option VALUES
(12060111, 1206011, 'A', 'How paper money developed and why it depends on trust'),
(12060112, 1206011, 'B', 'The value of gold and silver coins'),
(12060113, 1206011, 'C', 'The rulers of the Song dynasty'),
(12060114, 1206011, 'D', 'Modern methods of printing money'),
(12060311, 1206031, 'A', 'Coins disappeared from markets'),
(12060312, 1206031, 'B', 'People lost trust and prices rose sharply'),
(12060313, 1206031, 'C', 'Merchants stopped using receipts'),
(12060314, 1206031, 'D', 'Trade with other countries increased'),
(12060411, 1206041, 'A', 'They were heavy'),
(12060412, 1206041, 'B', 'They had no real value'),
(12060413, 1206041, 'C', 'Carrying large amounts was risky'),
(12060414, 1206041, 'D', 'They were not accepted outside China');
-- TPO 2-Conversation 1
INSERT INTO question_new_option VALUES
(22010111, 2201011, 'A', 'To complain about the cost of housing'),
(22010112, 2201011, 'B', 'To ask about changing his dorm room'),
(22010113, 2201011, 'C', 'To apply for a job as a resident adviser'),
(22010114, 2201011, 'D', 'To report a broken window'),
(22010211, 2201021, 'A', 'The roommate is often noisy during the day'),
(22010212, 2201021, 'B', 'They have very different schedules'),
(22010213, 2201021, 'C', 'The roommate never cleans the room'),
(22010214, 2201021, 'D', 'They disagree about the temperature'),
(22010321, 2201032, '0', 'Yes'),
(22010322, 2201032, '1', 'No'),
(22010411, 2201041, 'A', 'The student still has some options'),
(22010412, 2201041, 'B', 'The student misunderstood the rules'),
(22010413, 2201041, 'C', 'She cannot help the student at all'),
(22010414, 2201041, 'D', 'The student should talk to his roommate again');
-- TPO 2-Conversation 2
INSERT INTO question_new_option VALUES
(22020111, 2202011, 'A', 'To ask for more time to finish a paper'),
(22020112, 2202011, 'B', 'To get help choosing a topic for a paper'),
(22020113, 2202011, 'C', 'To discuss a grade on an exam'),
(22020114, 2202011, 'D', 'To borrow some maps'),
(22020211, 2202021, 'A', 'Narrow the topic to one city'),
(22020212, 2202021, 'B', 'Write a paper longer than ten pages'),
(22020213, 2202021, 'C', 'Compare old maps from the city library'),
(22020214, 2202021, 'D', 'Change to a different unit of the course'),
(22020311, 2202031, 'A', 'To agree with the student''s concern'),
(22020312, 2202031, 'B', 'To tell the student to write a longer paper'),
(22020313, 2202031, 'C', 'To criticize the course unit'),
(22020314, 2202031, 'D', 'To suggest a different assignment'),
(22020411, 2202041, 'A', 'Visit the city library to look at maps'),
(22020412, 2202041, 'B', 'Drive on the new highway'),
(22020413, 2202041, 'C', 'Interview the professor'),
(22020414, 2202041, 'D', 'Choose a different city');
-- TPO 2-Lecture 1
INSERT INTO question_new_option VALUES
(22030111, 2203011, 'A', 'How glaciers change the shape of the land'),
(22030112, 2203011, 'B', 'Why snow melts in summer'),
(22030113, 2203011, 'C', 'The history of a famous river'),
(22030114, 2203011, 'D', 'How sandpaper is made'),
(22030311, 2203031, 'A', 'Moraines'),
(22030312, 2203031, 'B', 'Narrow V-shaped valleys'),
(22030313, 2203031, 'C', 'Erratics'),
(22030314, 2203031, 'D', 'Sand dunes'),
(22030411, 2203041, 'A', 'To describe how a glacier wears away the rock beneath it'),
(22030412, 2203041, 'B', 'To explain what sandpaper is made of'),
(22030413, 2203041, 'C', 'To show that glaciers move quickly'),
(22030414, 2203041, 'D', 'To compare glaciers to rivers');
-- TPO 2-Lecture 2
INSERT INTO question_new_option VALUES
(22040111, 2204011, 'A', 'The spacing effect in memory'),
(22040112, 2204011, 'B', 'The life of Hermann Ebbinghaus'),
(22040113, 2204011, 'C', 'How to write nonsense syllables'),
(22040114, 2204011, 'D', 'Why sleep is important'),
(22040211, 2204021, 'A', 'It is forgotten within a week'),
(22040212, 2204021, 'B', 'It is remembered for years'),
(22040213, 2204021, 'C', 'It cannot be recalled the next morning'),
(22040214, 2204021, 'D', 'It becomes easier to review'),
(22040321, 2204032, '0', 'Yes'),
(22040322, 2204032, '1', 'No'),
(22040411, 2204041, 'A', 'Extra effort to recall material strengthens the memory'),
(22040412, 2204041, 'B', 'Sleep erases weak memories'),
(22040413, 2204041, 'C', 'Short lists are easier to learn'),
(22040414, 2204041, 'D', 'Reviewing in one session saves time');
-- TPO 2-Lecture 3
INSERT INTO question_new_option VALUES
(22050111, 2205011, 'A', 'How honeybees communicate the location of food'),
(22050112, 2205011, 'B', 'How bees build their hives'),
(22050113, 2205011, 'C', 'Why bees prefer certain colors'),
(22050114, 2205011, 'D', 'The life of Karl von Frisch'),
(22050211, 2205021, 'A', 'The direction of the food'),
(22050212, 2205021, 'B', 'The number of bees needed'),
(22050213, 2205021, 'C', 'The distance to the food'),
(22050214, 2205021, 'D', 'The time of day'),
(22050311, 2205031, 'A', 'To add a second piece of information the dance contains'),
(22050312, 2205031, 'B', 'To correct an earlier statement'),
(22050313, 2205031, 'C', 'To compare round and waggle dances'),
(22050314, 2205031, 'D', 'To introduce a new topic'),
(22050411, 2205041, 'A', 'By the color of the dancer'),
(22050412, 2205041, 'B', 'By smelling the flowers on the dancer''s body'),
(22050413, 2205041, 'C', 'By following the dancer to the flowers'),
(22050414, 2205041, 'D', 'By the sound of the dance');
-- TPO 2-Lecture 4
INSERT INTO question_new_option VALUES
(22060111, 2206011, 'A', 'The properties and uses of Roman concrete'),
(22060112, 2206011, 'B', 'The history of the city of Naples'),
(22060113, 2206011, 'C', 'How volcanoes erupt'),
(22060114, 2206011, 'D', 'Modern methods of building harbors'),
(22060311, 2206031, 'A', 'It slowly dissolves'),
(22060312, 2206031, 'B', 'It forms new minerals that fill cracks'),
(22060313, 2206031, 'C', 'It changes color'),
(22060314, 2206031, 'D', 'It becomes lighter'),
(22060411, 2206041, 'A', 'It is in Rome'),
(22060412, 2206041, 'B', 'It was built under water'),
(22060413, 2206041, 'C', 'Its dome is the largest unreinforced dome in the world'),
(22060414, 2206041, 'D', 'It was completed in modern times');

-- Answer keys, in the form the screens build from a correct answer
CREATE TABLE question_new_score (id INTEGER PRIMARY KEY, q_content_id INTEGER, score_value TEXT);
-- TPO 1-Passage 1
INSERT INTO question_new_score VALUES
(1101011, 1101011, 'B'),
(1101021, 1101021, 'B'),
(1101031, 1101031, 'AC'),
(1101041, 1101041, 'A'),
(1101051, 1101051, '4'),
(1101061, 1101061, 'ACE');
-- TPO 1-Passage 2
INSERT INTO question_new_score VALUES
(1102011, 1102011, 'B'),
(1102021, 1102021, 'B'),
(1102031, 1102031, 'AC'),
(1102041, 1102041, 'C'),
(1102051, 1102051, '2'),
(1102061, 1102061, 'ACF,BE');
-- TPO 1-Passage 3
INSERT INTO question_new_score VALUES
(1103011, 1103011, 'C'),
(1103021, 1103021, 'B'),
(1103031, 1103031, 'A'),
(1103041, 1103041, 'BD'),
(1103051, 1103051, '3'),
(1103061, 1103061, 'BDF');
-- TPO 2-Passage 1
INSERT INTO question_new_score VALUES
(2101011, 2101011, 'B'),
(2101021, 2101021, 'B'),
(2101031, 2101031, 'B'),
(2101041, 2101041, 'AC'),
(2101051, 2101051, '3'),
(2101061, 2101061, 'BCF');
-- TPO 2-Passage 2
INSERT INTO question_new_score VALUES
(2102011, 2102011, 'B'),
(2102021, 2102021, 'D'),
(2102031, 2102031, 'AC'),
(2102041, 2102041, 'A'),
(2102051, 2102051, '3'),
(2102061, 2102061, 'AC,BDE');
-- TPO 2-Passage 3
INSERT INTO question_new_score VALUES
(2103011, 2103011, 'B'),
(2103021, 2103021, 'B'),
(2103031, 2103031, 'BD'),
(2103041, 2103041, 'B'),
(2103051, 2103051, '4'),
(2103061, 2103061, 'ADE');
-- TPO 1-Conversation 1
INSERT INTO question_new_score VALUES
(1201011, 1201011, 'B'),
(1201021, 1201021, 'A,C'),
(1201031, 1201031, 'B'),
(1201041, 1201041, 'C');
-- TPO 1-Conversation 2
INSERT INTO question_new_score VALUES
(1202011, 1202011, 'A'),
(1202021, 1202021, 'C'),
(1202032, 1202032, '0,1,0,1'),
(1202041, 1202041, 'B');
-- TPO 1-Lecture 1
INSERT INTO question_new_score VALUES
(1203011, 1203011, 'B'),
(1203021, 1203021, 'A,C'),
(1203032, 1203032, '3,1,4,2'),
(1203041, 1203041, 'B');
-- TPO 1-Lecture 2
INSERT INTO question_new_score VALUES
(1204011, 1204011, 'B'),
(1204021, 1204021, 'B'),
(1204032, 1204032, '0,1,0'),
(1204041, 1204041, 'B');
-- TPO 1-Lecture 3
INSERT INTO question_new_score VALUES
(1205011, 1205011, 'A'),
(1205021, 1205021, 'A,C'),
(1205031, 1205031, 'A'),
(1205041, 1205041, 'B');
-- TPO 1-Lecture 4
INSERT INTO question_new_score VALUES
(1206011, 1206011, 'A'),
(1206022, 1206022, '2,3,1'),
(1206031, 1206031, 'B'),
(1206041, 1206041, 'A,C');
-- TPO 2-Conversation 1
INSERT INTO question_new_score VALUES
(2201011, 2201011, 'B'),
(2201021, 2201021, 'B'),
(2201032, 2201032, '1,0,0'),
(2201041, 2201041, 'A');
-- TPO 2-Conversation 2
INSERT INTO question_new_score VALUES
(2202011, 2202011, 'B'),
(2202021, 2202021, 'A,C'),
(2202031, 2202031, 'A'),
(2202041, 2202041, 'A');
-- TPO 2-Lecture 1
INSERT INTO question_new_score VALUES
(2203011, 2203011, 'A'),
(2203022, 2203022, '2,3,1,4'),
(2203031, 2203031, 'A,C'),
(2203041, 2203041, 'A');
-- TPO 2-Lecture 2
INSERT INTO question_new_score VALUES
(2204011, 2204011, 'A'),
(2204021, 2204021, 'A'),
(2204032, 2204032, '1,0,1,0'),
(2204041, 2204041, 'A');
-- TPO 2-Lecture 3
INSERT INTO question_new_score VALUES
(2205011, 2205011, 'A'),
(2205021, 2205021, 'A,C'),
(2205031, 2205031, 'A'),
(2205041, 2205041, 'B');
-- TPO 2-Lecture 4
INSERT INTO question_new_score VALUES
(2206011, 2206011, 'A'),
(2206022, 2206022, '3,1,2'),
(2206031, 2206031, 'B'),
(2206041, 2206041, 'A,C');

-- Listening question audio; a page with two files plays the excerpt (rank 1) then the question
CREATE TABLE question_new_page_file (id INTEGER PRIMARY KEY, q_page_id INTEGER, file_name TEXT, rank INTEGER, isActive INTEGER);
-- TPO 1-Conversation 1
INSERT INTO question_new_page_file VALUES
(1201011, 120101, 'tpo1_c1_q1.mp3', 1, 1),
(1201021, 120102, 'tpo1_c1_q2.mp3', 1, 1),
(1201031, 120103, 'tpo1_c1_q3_excerpt.mp3', 1, 1),
(1201032, 120103, 'tpo1_c1_q3.mp3', 2, 1),
(1201041, 120104, 'tpo1_c1_q4.mp3', 1, 1);
-- TPO 1-Conversation 2
INSERT INTO question_new_page_file VALUES
(1202011, 120201, 'tpo1_c2_q1.mp3', 1, 1),
(1202021, 120202, 'tpo1_c2_q2.mp3', 1, 1),
(1202031, 120203, 'tpo1_c2_q3.mp3', 1, 1),
(1202041, 120204, 'tpo1_c2_q4_excerpt.mp3', 1, 1),
(1202042, 120204, 'tpo1_c2_q4.mp3', 2, 1);
-- TPO 1-Lecture 1
INSERT INTO question_new_page_file VALUES
(1203011, 120301, 'tpo1_l1_q1.mp3', 1, 1),
(1203021, 120302, 'tpo1_l1_q2.mp3', 1, 1),
(1203031, 120303, 'tpo1_l1_q3.mp3', 1, 1),
(1203041, 120304, 'tpo1_l1_q4_excerpt.mp3', 1, 1),
(1203042, 120304, 'tpo1_l1_q4.mp3', 2, 1);
-- TPO 1-Lecture 2
INSERT INTO question_new_page_file VALUES
(1204011, 120401, 'tpo1_l2_q1.mp3', 1, 1),
(1204021, 120402, 'tpo1_l2_q2.mp3', 1, 1),
(1204031, 120403, 'tpo1_l2_q3.mp3', 1, 1),
(1204041, 120404, 'tpo1_l2_q4.mp3', 1, 1);
-- TPO 1-Lecture 3
INSERT INTO question_new_page_file VALUES
(1205011, 120501, 'tpo1_l3_q1.mp3', 1, 1),
(1205021, 120502, 'tpo1_l3_q2.mp3', 1, 1),
(1205031, 120503, 'tpo1_l3_q3_excerpt.mp3', 1, 1),
(1205032, 120503, 'tpo1_l3_q3.mp3', 2, 1),
(1205041, 120504, 'tpo1_l3_q4.mp3', 1, 1);
-- TPO 1-Lecture 4
INSERT INTO question_new_page_file VALUES
(1206011, 120601, 'tpo1_l4_q1.mp3', 1, 1),
(1206021, 120602, 'tpo1_l4_q2.mp3', 1, 1),
(1206031, 120603, 'tpo1_l4_q3.mp3', 1, 1),
(1206041, 120604, 'tpo1_l4_q4.mp3', 1, 1);
-- TPO 2-Conversation 1
INSERT INTO question_new_page_file VALUES
(2201011, 220101, 'tpo2_c1_q1.mp3', 1, 1),
(2201021, 220102, 'tpo2_c1_q2.mp3', 1, 1),
(2201031, 220103, 'tpo2_c1_q3.mp3', 1, 1),
(2201041, 220104, 'tpo2_c1_q4_excerpt.mp3', 1, 1),
(2201042, 220104, 'tpo2_c1_q4.mp3', 2, 1);
-- TPO 2-Conversation 2
INSERT INTO question_new_page_file VALUES
(2202011, 220201, 'tpo2_c2_q1.mp3', 1, 1),
(2202021, 220202, 'tpo2_c2_q2.mp3', 1, 1),
(2202031, 220203, 'tpo2_c2_q3_excerpt.mp3', 1, 1),
(2202032, 220203, 'tpo2_c2_q3.mp3', 2, 1),
(2202041, 220204, 'tpo2_c2_q4.mp3', 1, 1);
-- TPO 2-Lecture 1
INSERT INTO question_new_page_file VALUES
(2203011, 220301, 'tpo2_l1_q1.mp3', 1, 1),
(2203021, 220302, 'tpo2_l1_q2.mp3', 1, 1),
(2203031, 220303, 'tpo2_l1_q3.mp3', 1, 1),
(2203041, 220304, 'tpo2_l1_q4_excerpt.mp3', 1, 1),
(2203042, 220304, 'tpo2_l1_q4.mp3', 2, 1);
-- TPO 2-Lecture 2
INSERT INTO question_new_page_file VALUES
(2204011, 220401, 'tpo2_l2_q1.mp3', 1, 1),
(2204021, 220402, 'tpo2_l2_q2.mp3', 1, 1),
(2204031, 220403, 'tpo2_l2_q3.mp3', 1, 1),
(2204041, 220404, 'tpo2_l2_q4.mp3', 1, 1);
-- TPO 2-Lecture 3
INSERT INTO question_new_page_file VALUES
(2205011, 220501, 'tpo2_l3_q1.mp3', 1, 1),
(2205021, 220502, 'tpo2_l3_q2.mp3', 1, 1),
(2205031, 220503, 'tpo2_l3_q3_excerpt.mp3', 1, 1),
(2205032, 220503, 'tpo2_l3_q3.mp3', 2, 1),
(2205041, 220504, 'tpo2_l3_q4.mp3', 1, 1);
-- TPO 2-Lecture 4
INSERT INTO question_new_page_file VALUES
(2206011, 220601, 'tpo2_l4_q1.mp3', 1, 1),
(2206021, 220602, 'tpo2_l4_q2.mp3', 1, 1),
(2206031, 220603, 'tpo2_l4_q3.mp3', 1, 1),
(2206041, 220604, 'tpo2_l4_q4.mp3', 1, 1);

-- Speaking/writing prompts (title) and their audio (file_name)
CREATE TABLE question_new_content_file (id INTEGER PRIMARY KEY, q_content_id INTEGER, file_name TEXT, title TEXT);
-- TPO 1-Task 1
INSERT INTO question_new_content_file VALUES
(13010111, 1301011, 'tpo1_s1_q.mp3', '<p>Describe a teacher who has had an important influence on you. Explain why this teacher was important to you. Include specific details and examples in your explanation.</p>');
-- TPO 1-Task 2
INSERT INTO question_new_content_file VALUES
(13020111, 1302011, 'tpo1_s2_q.mp3', '<p>Some students prefer to study alone. Others prefer to study in a group. Which do you prefer and why? Use specific reasons and examples to support your answer.</p>');
-- TPO 1-Task 3
INSERT INTO question_new_content_file VALUES
(13030111, 1303011, 'tpo1_s3_q.mp3', '<p>The woman expresses her opinion of the library''s new plan. State her opinion and explain the reasons she gives for holding that opinion.</p>');
-- TPO 1-Task 4
INSERT INTO question_new_content_file VALUES
(13040111, 1304011, 'tpo1_s4_q.mp3', '<p>Using the example of the snowshoe hare, explain what camouflage is and how it helps animals survive.</p>');
-- TPO 1-Task 5
INSERT INTO question_new_content_file VALUES
(13050111, 1305011, 'tpo1_s5_q.mp3', '<p>The students discuss two possible solutions to the woman''s problem. Describe the problem. Then state which of the two solutions you prefer and explain why.</p>');
-- TPO 1-Task 6
INSERT INTO question_new_content_file VALUES
(13060111, 1306011, 'tpo1_s6_q.mp3', '<p>Using points and examples from the talk, explain two ways in which plants defend themselves against animals.</p>');
-- TPO 2-Task 1
INSERT INTO question_new_content_file VALUES
(23010111, 2301011, 'tpo2_s1_q.mp3', '<p>Describe a place in your city or town that you enjoy visiting. Explain why you like this place. Include specific details in your explanation.</p>');
-- TPO 2-Task 2
INSERT INTO question_new_content_file VALUES
(23020111, 2302011, 'tpo2_s2_q.mp3', '<p>Some people prefer to live in a big city. Others prefer to live in the countryside. Which do you prefer and why? Use specific reasons and examples to support your answer.</p>');
-- TPO 2-Task 3
INSERT INTO question_new_content_file VALUES
(23030111, 2303011, 'tpo2_s3_q.mp3', '<p>The man expresses his opinion of the university''s plan. State his opinion and explain the reasons he gives for holding that opinion.</p>');
-- TPO 2-Task 4
INSERT INTO question_new_content_file VALUES
(23040111, 2304011, 'tpo2_s4_q.mp3', '<p>Using the example from the lecture, explain what the mere exposure effect is.</p>');
-- TPO 2-Task 5
INSERT INTO question_new_content_file VALUES
(23050111, 2305011, 'tpo2_s5_q.mp3', '<p>The speakers discuss two possible solutions to the man''s problem. Describe the problem. Then state which of the two solutions you prefer and explain why.</p>');
-- TPO 2-Task 6
INSERT INTO question_new_content_file VALUES
(23060111, 2306011, 'tpo2_s6_q.mp3', '<p>Using points and examples from the talk, explain two strategies that companies use to set the price of a new product.</p>');
-- TPO 1-Integrated Writing
INSERT INTO question_new_content_file VALUES
(14010111, 1401011, '', '<p>Summarize the points made in the lecture, being sure to explain how they cast doubt on specific points made in the reading passage.</p>'),
(14010121, 1401012, 'tpo1_w1_lecture.mp3', '');
-- TPO 1-Independent Writing
INSERT INTO question_new_content_file VALUES
(14020111, 1402011, '', '<p>Do you agree or disagree with the following statement? It is more important for students to understand ideas and concepts than it is for them to learn facts. Use specific reasons and examples to support your answer.</p>');
-- TPO 2-Integrated Writing
INSERT INTO question_new_content_file VALUES
(24010111, 2401011, '', '<p>Summarize the points made in the lecture, being sure to explain how they challenge specific points made in the reading passage.</p>'),
(24010121, 2401012, 'tpo2_w1_lecture.mp3', '');
-- TPO 2-Independent Writing
INSERT INTO question_new_content_file VALUES
(24020111, 2402011, '', '<p>Do you agree or disagree with the following statement? In the future, most people will work from home rather than in an office. Use specific reasons and examples to support your answer.</p>');

COMMIT;
