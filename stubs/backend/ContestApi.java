// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: the cricket
// contest endpoints (lists, details, IPL quiz questions and answers, fantasy teams, tickets,
// participants, winners).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/**
 * The contests are kept here: two quiz contests (IPL_QUIZ) on the quiz tab, two fantasy contests
 * (FANTASY_LEAGUE) on the sport tab. A ticket is bought by sending a quiz's answers (crazy_quiz_buy)
 * or a new fantasy team (fantasy_response), paid from the caller's wallet; participants, tickets
 * and, once a contest is settled, winners (ranked by correct answers, or by the points of a team's
 * players, the captain's doubled and the vice-captain's half as much again; the prize pool shared
 * by the best tickets) are computed from those tickets.
 */
final class ContestApi {

    /** Questions: text, options; the first option is the correct one. */
    private static final String[][] QUESTIONS = {
            {"Who wins the toss?", "Mumbai", "Chennai"},
            {"Runs in the first over?", "0-5", "6-10", "11 or more"},
    };
    private static final int MAX_TICKETS = 3;
    /** The fantasy contests' two teams: each player's id, name and the points he makes in the match. */
    private static final String[][][] TEAMS = {
            {{"m1", "Arun Mehta", "45"}, {"m2", "Vikas Rao", "12"}, {"m3", "Sameer Khan", "30"},
                    {"m4", "Nitin Joshi", "22"}, {"m5", "Pranav Iyer", "38"}},
            {{"c1", "Rahul Nair", "26"}, {"c2", "Karan Gill", "18"}, {"c3", "Dev Patel", "41"},
                    {"c4", "Ajay Kumar", "15"}, {"c5", "Manoj Das", "9"}},
    };
    private static final int MAX_PLAYERS_PER_TEAM = 3;

    static final class Ticket {
        final Account account;
        final String hash;
        final Map<String, String> answers;
        /** A fantasy ticket's team: its players, captain, vice-captain and name. */
        List<String> players = new ArrayList<>();
        String captain = "";
        String viceCaptain = "";
        String name = "";

        Ticket(Account account, String hash, Map<String, String> answers) {
            this.account = account;
            this.hash = hash;
            this.answers = answers;
        }

        float score() {
            float score = 0;
            for (Map.Entry<String, String> answer : answers.entrySet()) {
                if (answer.getValue().equals(answer.getKey() + "-1")) score++;
            }
            for (String player : players) {
                score += points(player) * (player.equals(captain) ? 2 : player.equals(viceCaptain) ? 1.5f : 1);
            }
            return score;
        }
    }

    static final class Contest {
        final String id;
        final String name;
        final String type;
        final boolean sport;
        final int ticketPrice;
        final long endTime;
        final List<Ticket> tickets = new ArrayList<>();
        boolean ended;
        boolean winnersGenerated;

        Contest(String id, String name, String type, boolean sport, int ticketPrice, long endTime) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.sport = sport;
            this.ticketPrice = ticketPrice;
            this.endTime = endTime;
        }
    }

    private final BackendServer server;
    private final Map<String, Contest> contests = new LinkedHashMap<>();
    private int lastTicket;

    ContestApi(BackendServer server) {
        this.server = server;
        server.contests = this;
        long now = BackendServer.nowSeconds();
        add(new Contest("101", "Mumbai vs Chennai quiz", "IPL_QUIZ", false, 10, now + 2 * 60 * 60));
        add(new Contest("102", "Delhi vs Punjab quiz", "IPL_QUIZ", false, 10, now + 5 * 60 * 60));
        add(new Contest("201", "Mumbai vs Chennai league", "FANTASY_LEAGUE", true, 25, now + 3 * 24 * 60 * 60));
        add(new Contest("202", "Delhi vs Punjab league", "FANTASY_LEAGUE", true, 25, now + 3 * 24 * 60 * 60));
    }

    private void add(Contest contest) {
        contests.put(contest.id, contest);
    }

    /** A fantasy player's points in the match (0 for an unknown id). */
    private static int points(String playerId) {
        for (String[][] team : TEAMS) {
            for (String[] player : team) if (player[0].equals(playerId)) return Integer.parseInt(player[2]);
        }
        return 0;
    }

    void register() {
        server.route("GET", "contest.svc/list", Session.USER, this::list);
        server.route("GET", "contest.svc/details", Session.USER, this::details);
        server.route("GET", "userv1.svc/ipl_questions", Session.USER, this::questions);
        server.route("GET", "userv1.svc/ipl_questions_correct", Session.USER, this::questions);
        server.route("POST", "userv1.svc/crazy_quiz_buy", Session.USER, this::buy);
        server.route("GET", "userv1.svc/my_tickets", Session.USER, this::tickets);
        server.route("GET", "contest.svc/participants", Session.USER, this::participants);
        server.route("GET", "contest.svc/ipl_winners", Session.USER, this::winners);
        server.route("GET", "userv1.svc/fantasy_contest", Session.USER, this::fantasyTeams);
        server.route("POST", "userv1.svc/fantasy_response", Session.USER, this::fantasyTeam);
        server.route("GET", "userv1.svc/fantasy_winners", Session.USER, this::fantasyWinners);
    }

    /** Ends a contest and ranks its tickets by their scores; the best share the prize pool. */
    void settle(String contestId) {
        Contest contest = contests.get(contestId);
        contest.ended = true;
        contest.winnersGenerated = true;
    }

    private float best(Contest contest) {
        float best = 0;
        for (Ticket ticket : contest.tickets) best = Math.max(best, ticket.score());
        return best;
    }

    private float prizePool(Contest contest) {
        return contest.tickets.size() * contest.ticketPrice * 0.8f;
    }

    private List<Ticket> ticketsOf(Contest contest, Account account) {
        List<Ticket> own = new ArrayList<>();
        for (Ticket ticket : contest.tickets) {
            if (ticket.account == account) own.add(ticket);
        }
        return own;
    }

    /** The contest's ticket of this hash, or null. */
    private static Ticket ticket(Contest contest, String hash) {
        for (Ticket ticket : contest.tickets) {
            if (ticket.hash.equals(hash)) return ticket;
        }
        return null;
    }

    /** Everything comes on page 0; a later page is empty. */
    private static boolean laterPage(Call call) {
        return !"0".equals(call.query.getOrDefault("page", "0"));
    }

    private Contest contest(Call call, String key) {
        return contests.get(call.query.getOrDefault(key, ""));
    }

    /** ContestModel: the list fields, as the caller sees them. */
    private JsonObject model(Contest contest, Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("CONTEST_ID", contest.id);
        json.addProperty("NAME", contest.name);
        json.addProperty("CONTEST_TYPE", contest.type);
        json.addProperty("TICKET_PRICE", contest.ticketPrice);
        json.addProperty("TICKET_COUNT", ticketsOf(contest, account).size());
        json.addProperty("END_TIME", contest.endTime);
        json.addProperty("IMG_URL1", "");
        json.addProperty("IMG_URL2", "");
        json.addProperty("IS_CONTEST_ENDED", contest.ended);
        json.addProperty("WINNERS_GENERATED", contest.winnersGenerated);
        json.addProperty("WALLET_AMOUNT_USABLE", account.wallet);
        return json;
    }

    /** ContestListModel {CONTESTS, NEXT_PAGE} for ?past and the sport_contest header. */
    private Reply list(Call call) {
        boolean past = "true".equals(call.query.get("past"));
        boolean sport = "true".equals(call.header("sport_contest"));
        JsonArray list = new JsonArray();
        for (Contest contest : contests.values()) {
            if (contest.ended == past && contest.sport == sport && !laterPage(call)) {
                JsonObject json = model(contest, call.account);
                json.addProperty("PLAYED", !ticketsOf(contest, call.account).isEmpty());
                list.add(json);
            }
        }
        JsonObject model = new JsonObject();
        model.add("CONTESTS", list);
        model.addProperty("NEXT_PAGE", 0);
        return new Reply(200, model);
    }

    private JsonObject participant(Account account, int tickets) {
        JsonObject json = new JsonObject();
        json.addProperty("REGISTRATIONID", account.encodedId());
        json.addProperty("NAME", account.name);
        json.addProperty("IMG_URL", account.profileImage);
        json.addProperty("TICKETS_COUNT", tickets);
        json.addProperty("CITY", "Pune");
        json.addProperty("COUNTRY", "India");
        return json;
    }

    /** The participants, each once with its ticket count, in the order of their first ticket. */
    private JsonArray participantList(Contest contest) {
        Map<Account, Integer> counts = new LinkedHashMap<>();
        for (Ticket ticket : contest.tickets) counts.merge(ticket.account, 1, Integer::sum);
        JsonArray list = new JsonArray();
        for (Map.Entry<Account, Integer> entry : counts.entrySet()) list.add(participant(entry.getKey(), entry.getValue()));
        return list;
    }

    /** ContestDetailsResponse for ?contest_id: the ticket is paid from the wallet, the rest is to pay. */
    private Reply details(Call call) {
        Contest contest = contest(call, "contest_id");
        if (contest == null) return Reply.error(404, "no such contest");
        Account account = call.account;
        JsonObject json = model(contest, account);
        float walletUsed = Math.min(account.wallet, contest.ticketPrice);
        json.addProperty("CONTEST_ENDED", contest.ended);
        json.remove("IS_CONTEST_ENDED");
        json.addProperty("RULES_URL", "");
        json.addProperty("MAX_TICKET_ALLOWED_COUNT", MAX_TICKETS);
        json.addProperty("MAX_TICKET_ALLOWED_CONTEST_COUNT", 100);
        json.addProperty("TICKETS_SOLD", contest.tickets.size());
        json.addProperty("PRIZE_POOL", String.valueOf(prizePool(contest)));
        json.addProperty("GAME_WINNING_AMOUNT", String.valueOf(prizePool(contest)));
        json.addProperty("USER_EARNINGS", earnings(contest, account));
        json.addProperty("WALLET_USED_AMOUNT", walletUsed);
        json.addProperty("PAY_AMOUNT", contest.ticketPrice - walletUsed);
        JsonObject uses = new JsonObject();
        uses.addProperty("ADDCASH_USES_AMT", walletUsed);
        json.add("WALLET_AMOUNT_USES", uses);
        json.add("PARTICIPANTS", participantList(contest));
        return new Reply(200, json);
    }

    private float earnings(Contest contest, Account account) {
        float total = 0;
        for (Ticket ticket : ticketsOf(contest, account)) total += won(contest, ticket);
        return total;
    }

    private float won(Contest contest, Ticket ticket) {
        if (!contest.winnersGenerated || ticket.score() != best(contest)) return 0;
        int winners = 0;
        for (Ticket other : contest.tickets) if (other.score() == best(contest)) winners++;
        return prizePool(contest) / winners;
    }

    /**
     * QuizContestResponse for ?cid: the questions; with ?uhash of a ticket (ipl_questions_correct)
     * that ticket's answers, and the correct options once winners are generated.
     */
    private Reply questions(Call call) {
        Contest contest = contest(call, "cid");
        if (contest == null) return Reply.error(404, "no such contest");
        Ticket ticket = ticket(contest, call.query.get("uhash"));
        JsonArray questions = new JsonArray();
        for (int q = 0; q < QUESTIONS.length; q++) {
            String questionId = contest.id + "-q" + q;
            JsonObject question = new JsonObject();
            question.addProperty("QUESTIONID", questionId);
            question.addProperty("QUESTIONTEXT", QUESTIONS[q][0]);
            question.addProperty("IMAGE_URL", "");
            JsonArray options = new JsonArray();
            for (int o = 1; o < QUESTIONS[q].length; o++) {
                JsonObject option = new JsonObject();
                String optionId = questionId + "-" + o;
                option.addProperty("OPTIONID", optionId);
                option.addProperty("OPTIONTEXT", QUESTIONS[q][o]);
                option.addProperty("IS_CORRECT", contest.winnersGenerated && o == 1);
                option.addProperty("USER_SELECTED", ticket != null && optionId.equals(ticket.answers.get(questionId)));
                options.add(option);
            }
            question.add("OPTIONS", options);
            questions.add(question);
        }
        JsonObject model = new JsonObject();
        model.addProperty("IS_CONTEST_ENDED", contest.ended);
        model.add("QUESTIONS", questions);
        return new Reply(200, model);
    }

    /** ContestResponseNew {CONTEST_ID, RESPONSES: [{QID, OPTID}], COUPON_CODE}: a ticket with these answers. */
    private Reply buy(Call call) {
        Contest contest = contests.get(Call.str(call.body, "CONTEST_ID"));
        if (contest == null) return Reply.error(404, "no such contest");
        if (closed(contest)) return Reply.error(210, "contest closed");
        Map<String, String> answers = new LinkedHashMap<>();
        JsonElement responses = call.body.get("RESPONSES");
        if (responses != null && responses.isJsonArray()) {
            for (JsonElement response : responses.getAsJsonArray()) {
                answers.put(Call.str(response.getAsJsonObject(), "QID"), Call.str(response.getAsJsonObject(), "OPTID"));
            }
        }
        if (answers.size() != QUESTIONS.length || answers.containsValue("")) return Reply.error(400, "unanswered questions");
        Reply refused = pay(contest, call.account);
        if (refused != null) return refused;
        contest.tickets.add(new Ticket(call.account, "t" + (++lastTicket), answers));
        return Reply.empty();
    }

    private static boolean closed(Contest contest) {
        return contest.ended || contest.endTime <= BackendServer.nowSeconds();
    }

    /** Pays a new ticket from the wallet; the refusal when the limit is reached or the wallet is short, else null. */
    private Reply pay(Contest contest, Account account) {
        if (ticketsOf(contest, account).size() >= MAX_TICKETS) return Reply.error(400, "ticket limit reached");
        if (account.wallet < contest.ticketPrice) return Reply.error(400, "insufficient balance");
        account.wallet -= contest.ticketPrice;
        WalletApi.Purse purse = server.wallet.purse(account);
        purse.winnings = Math.min(purse.winnings, account.wallet);
        return null;
    }

    /**
     * FantasyContestResponse for ?cid: both teams' players and the entry to send a team for
     * (USER_CONTEST_ID: the contest and the ticket of ?uhash, none for a new team); with ?uselect
     * that ticket's team, and with ?player_score the players' points once winners are generated.
     */
    private Reply fantasyTeams(Call call) {
        Contest contest = contest(call, "cid");
        if (contest == null || !contest.sport) return Reply.error(404, "no such contest");
        Ticket ticket = ticket(contest, call.query.get("uhash"));
        Ticket team = "true".equals(call.query.get("uselect")) ? ticket : null;
        boolean scores = contest.winnersGenerated && "true".equals(call.query.get("player_score"));
        JsonArray teams = new JsonArray();
        for (String[][] players : TEAMS) {
            JsonArray list = new JsonArray();
            for (int p = 0; p < players.length; p++) {
                String id = players[p][0];
                JsonObject player = new JsonObject();
                player.addProperty("PLAYER_ID", id);
                player.addProperty("NAME", players[p][1]);
                player.addProperty("POSITION", p + 1);
                player.addProperty("SCORE", scores ? points(id) : 0);
                player.addProperty("USER_SELECTED", team != null && team.players.contains(id));
                player.addProperty("IS_CAPTAIN", team != null && id.equals(team.captain));
                player.addProperty("IS_VICE_CAPTAIN", team != null && id.equals(team.viceCaptain));
                list.add(player);
            }
            JsonObject json = new JsonObject();
            json.addProperty("IMG_URL", "");
            json.add("PLAYERS", list);
            teams.add(json);
        }
        JsonObject model = new JsonObject();
        model.add("TEAMS", teams);
        model.addProperty("NAME", ticket == null ? "" : ticket.name);
        model.addProperty("USER_CONTEST_ID", contest.id + "/" + (ticket == null ? "" : ticket.hash));
        model.addProperty("GAME_DESC", "Pick up to " + MAX_PLAYERS_PER_TEAM + " players of each team, with a captain"
                + " (double points) and a vice-captain (1.5 times the points).");
        model.addProperty("MAX_PLAYER_PER_TEAM", MAX_PLAYERS_PER_TEAM);
        model.addProperty("IS_CONTEST_ENDED", contest.ended);
        return new Reply(200, model);
    }

    /**
     * FantasyContestSubmitRequest {FantasyResponse: {USER_CONTEST_ID, PLAYER_IDS, NAME, IS_CAPTAIN,
     * IS_VICE_CAPTAIN}}: the team of the caller's ticket, or of a new ticket paid from the wallet.
     * The captain and the vice-captain are two of its players, at most MAX_PLAYERS_PER_TEAM a team.
     */
    private Reply fantasyTeam(Call call) {
        JsonObject request = call.obj("FantasyResponse");
        String entry = Call.str(request, "USER_CONTEST_ID");
        int slash = entry.indexOf('/');
        Contest contest = slash < 0 ? null : contests.get(entry.substring(0, slash));
        String hash = entry.substring(slash + 1);
        Ticket ticket = contest == null ? null : ticket(contest, hash);
        if (contest == null || !contest.sport || (!hash.isEmpty() && (ticket == null || ticket.account != call.account))) {
            return Reply.error(404, "no such entry");
        }
        if (closed(contest)) return Reply.error(210, "contest closed");
        List<String> players = new ArrayList<>();
        JsonElement ids = request.get("PLAYER_IDS");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) players.add(id.getAsString());
        }
        String captain = Call.str(request, "IS_CAPTAIN");
        String viceCaptain = Call.str(request, "IS_VICE_CAPTAIN");
        if (!players.contains(captain) || !players.contains(viceCaptain) || captain.equals(viceCaptain)) {
            return Reply.error(400, "a team needs a captain and a vice-captain");
        }
        for (String[][] team : TEAMS) {
            int picked = 0;
            for (String[] player : team) if (players.contains(player[0])) picked++;
            if (picked > MAX_PLAYERS_PER_TEAM) return Reply.error(400, "too many players of a team");
        }
        for (String player : players) {
            if (points(player) == 0 || players.indexOf(player) != players.lastIndexOf(player)) return Reply.error(400, "unknown player");
        }
        if (ticket == null) {
            Reply refused = pay(contest, call.account);
            if (refused != null) return refused;
            ticket = new Ticket(call.account, "t" + (++lastTicket), new LinkedHashMap<>());
            contest.tickets.add(ticket);
        }
        ticket.players = players;
        ticket.captain = captain;
        ticket.viceCaptain = viceCaptain;
        ticket.name = Call.str(request, "NAME");
        return Reply.empty();
    }

    /** WinnerListModel {WINNERS, NEXT_PAGE} of a settled fantasy ?cid: its best teams, each with its points and prize. */
    private Reply fantasyWinners(Call call) {
        Contest contest = contest(call, "cid");
        if (contest == null) return Reply.error(404, "no such contest");
        JsonArray list = new JsonArray();
        for (Ticket ticket : laterPage(call) ? new ArrayList<Ticket>() : contest.tickets) {
            float amount = won(contest, ticket);
            if (amount > 0) {
                JsonObject json = participant(ticket.account, ticketsOf(contest, ticket.account).size());
                json.addProperty("RANK", "1");
                json.addProperty("SCORE", String.valueOf(ticket.score()));
                json.addProperty("AMOUNT", String.valueOf(amount));
                json.addProperty("UHASH", ticket.hash);
                list.add(json);
            }
        }
        JsonObject model = new JsonObject();
        model.add("WINNERS", list);
        model.addProperty("NEXT_PAGE", 0);
        return new Reply(200, model);
    }

    /** TicketListModel {TICKETS, NEXT_PAGE}: the caller's tickets of ?contest_id, each with its RANDHASH. */
    private Reply tickets(Call call) {
        Contest contest = contest(call, "contest_id");
        if (contest == null) return Reply.error(404, "no such contest");
        JsonArray list = new JsonArray();
        for (Ticket ticket : laterPage(call) ? new ArrayList<Ticket>() : ticketsOf(contest, call.account)) {
            JsonObject json = model(contest, call.account);
            json.addProperty("PLAYED", true);
            json.addProperty("RANDHASH", ticket.hash);
            json.addProperty("WINNING_AMOUNT", won(contest, ticket));
            list.add(json);
        }
        JsonObject model = new JsonObject();
        model.add("TICKETS", list);
        model.addProperty("NEXT_PAGE", 0);
        return new Reply(200, model);
    }

    /** ContestParticipantsResponse {PARTICIPANTS, NEXT_PAGE} of ?contest_id. */
    private Reply participants(Call call) {
        Contest contest = contest(call, "contest_id");
        if (contest == null) return Reply.error(404, "no such contest");
        JsonObject model = new JsonObject();
        model.add("PARTICIPANTS", laterPage(call) ? new JsonArray() : participantList(contest));
        model.addProperty("NEXT_PAGE", 0);
        return new Reply(200, model);
    }

    private JsonObject winner(Contest contest, Account account) {
        List<Ticket> own = ticketsOf(contest, account);
        int won = 0;
        for (Ticket ticket : own) if (won(contest, ticket) > 0) won++;
        JsonObject json = participant(account, own.size());
        json.addProperty("TICKETS_WON", won);
        json.addProperty("AMOUNT", String.valueOf(earnings(contest, account)));
        json.addProperty("UHASH", own.isEmpty() ? "0" : own.get(0).hash);
        return json;
    }

    /** WinnerListModel {WINNERS, USER_INFO, NEXT_PAGE} of a settled ?contest_id: the users who won. */
    private Reply winners(Call call) {
        Contest contest = contest(call, "contest_id");
        if (contest == null) return Reply.error(404, "no such contest");
        JsonArray list = new JsonArray();
        List<Account> seen = new ArrayList<>();
        for (Ticket ticket : laterPage(call) ? new ArrayList<Ticket>() : contest.tickets) {
            if (!seen.contains(ticket.account) && won(contest, ticket) > 0) {
                seen.add(ticket.account);
                list.add(winner(contest, ticket.account));
            }
        }
        JsonObject model = new JsonObject();
        model.add("WINNERS", list);
        if (!ticketsOf(contest, call.account).isEmpty()) model.add("USER_INFO", winner(contest, call.account));
        model.addProperty("NEXT_PAGE", 0);
        return new Reply(200, model);
    }
}
