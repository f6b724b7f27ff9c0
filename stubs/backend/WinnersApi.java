// Stand-in for the game's backend server (see BackendServer), which is not rebuilt: winners of past
// tournaments and their ranks, prize distributions, the champions leaderboard that
// LeaderBordFragment reads over Volley (ApiConst.LEADERBOARD_URL), a past deal's ranks and the
// claim of a prize won in one.
package backend;

import static backend.BackendServer.Call.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import backend.BackendServer.Session;

/**
 * Lists come in pages of PAGE_SIZE; NEXT_PAGEINDEX is 0 on the last page, and a page past the
 * end answers 209 (no more rows).
 */
final class WinnersApi {

    static final int PAGE_SIZE = 20;
    /** Shares of the prize pool by rank: the first three places. */
    static final int[] PRIZE_PERCENT = {50, 30, 20};
    /** A prize can be claimed for this long after its tournament closed. */
    static final long CLAIM_SECONDS = 7 * 24 * 3600;

    /** A tournament that has closed: its deal and the players' scores by user id. */
    static final class Tournament {
        final JsonObject deal;
        final Map<String, Integer> scores;

        Tournament(JsonObject deal, Map<String, Integer> scores) {
            this.deal = deal;
            this.scores = scores;
        }

        String id() {
            return deal.get("DEALSID").getAsString();
        }

        int prizePool() {
            return deal.get("PRIZE_POOL").getAsInt();
        }

        /** User ids, best score first. */
        List<String> ranking() {
            List<String> ids = new ArrayList<>(scores.keySet());
            ids.sort(Comparator.comparing((String id) -> -scores.get(id)));
            return ids;
        }

        /** The prize of a rank from 1; 0 past the prized places and for rank 0 (not played). */
        int amountForRank(int rank) {
            return rank > 0 && rank <= PRIZE_PERCENT.length ? prizePool() * PRIZE_PERCENT[rank - 1] / 100 : 0;
        }
    }

    /** Closed tournaments, newest first. */
    final List<Tournament> past = new ArrayList<>();
    private int lastDealId = 5000;

    private final BackendServer server;

    WinnersApi(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("GET", "deals-gamesv1.svc/tour_userpastdeals", Session.USER, this::pastDeals);
        server.route("GET", "deals-gamesv1.svc/tourdeal_userranks", Session.USER, this::ranks);
        server.route("GET", "deals-gamesv1.svc/userwin_range", Session.USER, this::prizeRange);
        server.route("POST", "deals-gamesv1.svc/Leaderboards", Session.USER, this::champions);
        server.route("POST", "deals-gamesv1.svc/deal_details", Session.USER, this::dealDetails);
        server.route("POST", "userv1.svc/user_dealinfo", Session.USER, this::wonDeals);
    }

    /** Closes a tournament with these scores; gives its deal id. */
    String close(String name, int prizePool, Map<String, Integer> scores) {
        JsonObject deal = new JsonObject();
        deal.addProperty("DEALSID", String.valueOf(++lastDealId));
        deal.addProperty("DEAL_TYPENAME", name);
        deal.addProperty("PRIZE_POOL", prizePool);
        deal.addProperty("CLOSING_DATE", BackendServer.nowSeconds());
        deal.addProperty("TOTAL_PLAYERS", scores.size());
        deal.addProperty("TOTAL_WINNERS", Math.min(scores.size(), PRIZE_PERCENT.length));
        Tournament tournament = new Tournament(deal, new LinkedHashMap<>(scores));
        List<String> ranking = tournament.ranking();
        for (int i = 0; i < ranking.size(); i++) {
            Account account = server.byUserId(ranking.get(i));
            if (account != null && tournament.amountForRank(i + 1) > 0) {
                account.totalWins++;
                account.totalWinAmount += tournament.amountForRank(i + 1);
            }
        }
        past.add(0, tournament);
        return tournament.id();
    }

    /** A closed tournament, or an open one as its plays rank so far. */
    private Tournament tournament(String id) {
        for (Tournament tournament : past) {
            if (tournament.id().equals(id)) {
                return tournament;
            }
        }
        GamesApi.Deal open = server.games.open(id);
        return open == null ? null : new Tournament(open.json(), open.scores());
    }

    private static int page(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** The rows of one page, or null past the end. */
    private static <T> List<T> slice(List<T> all, int page) {
        int from = page * PAGE_SIZE;
        if (from >= all.size() && page > 0 || all.isEmpty()) {
            return null;
        }
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static int nextPage(int size, int page) {
        return (page + 1) * PAGE_SIZE < size ? page + 1 : 0;
    }

    /**
     * WinnersResponse {NEXT_PAGEINDEX, SERVER_DATETIME, DEALS_LIST}: the closed tournaments the
     * caller played, each with the caller's rank, score and prize.
     */
    private Reply pastDeals(Call call) {
        String userId = call.account.userId;
        List<Tournament> played = new ArrayList<>();
        for (Tournament tournament : past) {
            if (tournament.scores.containsKey(userId)) {
                played.add(tournament);
            }
        }
        int page = page(call.query.get("pageindex"));
        List<Tournament> rows = slice(played, page);
        if (rows == null) {
            return Reply.error(209, "no more winners");
        }
        JsonObject body = new JsonObject();
        body.addProperty("NEXT_PAGEINDEX", nextPage(played.size(), page));
        body.addProperty("SERVER_DATETIME", BackendServer.nowSeconds());
        JsonArray deals = new JsonArray();
        for (Tournament tournament : rows) {
            JsonObject deal = tournament.deal.deepCopy();
            int rank = tournament.ranking().indexOf(userId) + 1;
            deal.addProperty("USER_RANK", String.valueOf(rank));
            deal.addProperty("TOTAL_SCORE", String.valueOf(tournament.scores.get(userId)));
            int prize = tournament.amountForRank(rank);
            deal.addProperty("PRIZE_AMOUNT", prize > 0 ? String.valueOf(prize) : "");
            deals.add(deal);
        }
        body.add("DEALS_LIST", deals);
        return new Reply(200, body);
    }

    private JsonObject rankRow(Tournament tournament, String userId, int rank) {
        Account account = server.byUserId(userId);
        JsonObject row = new JsonObject();
        row.addProperty("USERID", userId);
        row.addProperty("NAME", account == null ? "" : account.name);
        row.addProperty("FB_IMAGE", account == null ? "" : account.profileImage);
        row.addProperty("USER_RANK", String.valueOf(rank));
        row.addProperty("AMOUNT", String.valueOf(tournament.amountForRank(rank)));
        row.addProperty("GSCORE", tournament.scores.get(userId));
        row.addProperty("TOTAL_TIME", tournament.scores.get(userId));
        row.addProperty("TOTAL_CORRECT", String.valueOf(tournament.scores.get(userId)));
        row.addProperty("TOTAL_PLAYED", String.valueOf(tournament.deal.has("NO_OF_QUESTION") ? tournament.deal.get("NO_OF_QUESTION").getAsInt() : 0));
        return row;
    }

    /** AllWinnersResponse {tourdeal_userranksResult: {RANKS, MY_RANK, NEXT_PAGEINDEX}}. */
    private Reply ranks(Call call) {
        Tournament tournament = tournament(String.valueOf(call.query.get("dealsid")));
        if (tournament == null) {
            return Reply.error(404, "no such tournament");
        }
        int page = page(call.query.get("pageindex"));
        List<String> ranking = tournament.ranking();
        List<String> rows = slice(ranking, page);
        if (rows == null) {
            return Reply.error(209, "no more ranks");
        }
        JsonObject model = new JsonObject();
        JsonArray ranks = new JsonArray();
        for (String userId : rows) {
            ranks.add(rankRow(tournament, userId, ranking.indexOf(userId) + 1));
        }
        model.add("RANKS", ranks);
        int mine = ranking.indexOf(call.account.userId);
        if (mine >= 0) {
            model.add("MY_RANK", rankRow(tournament, call.account.userId, mine + 1));
        }
        model.addProperty("NEXT_PAGEINDEX", nextPage(ranking.size(), page));
        return Reply.ok("tourdeal_userranksResult", model);
    }

    /** PrizeListResponse {userwin_rangeResult: {WINNER_RANGE: [{RANKS, RANK_FROM, RANK_TO, AMOUNT}]}}. */
    private Reply prizeRange(Call call) {
        Tournament tournament = tournament(String.valueOf(call.query.get("tid")));
        if (tournament == null) {
            return Reply.error(404, "no such tournament");
        }
        JsonArray ranges = new JsonArray();
        for (int rank = 1; rank <= PRIZE_PERCENT.length; rank++) {
            JsonObject range = new JsonObject();
            range.addProperty("RANKS", String.valueOf(rank));
            range.addProperty("RANK_FROM", rank);
            range.addProperty("RANK_TO", rank);
            range.addProperty("AMOUNT", String.valueOf(tournament.amountForRank(rank)));
            ranges.add(range);
        }
        JsonObject model = new JsonObject();
        model.add("WINNER_RANGE", ranges);
        return Reply.ok("userwin_rangeResult", model);
    }

    /**
     * {LeaderboardsResult: [{_MSG, REGISTRATIONID, NAME, PROFILE_IMAGE, USER_LEVEL, STATENAME,
     * COUNTRYNAME}]}: signed-up users by total winnings, then level; PAGEINDEX in the body.
     */
    private Reply champions(Call call) {
        List<Account> all = new ArrayList<>();
        for (Account account : server.accounts()) {
            if (account.registered) {
                all.add(account);
            }
        }
        all.sort(Comparator.comparing((Account account) -> -account.totalWinAmount).thenComparing(account -> -account.userLevel));
        int page = call.body.has("PAGEINDEX") ? call.body.get("PAGEINDEX").getAsInt() : 0;
        List<Account> rows = slice(all, page);
        JsonArray result = new JsonArray();
        if (rows == null) {
            JsonObject none = new JsonObject();
            none.addProperty("_MSG", "NA");
            result.add(none);
        } else {
            for (Account account : rows) {
                ProfileApi.Form form = server.profiles().form(account);
                JsonObject row = new JsonObject();
                row.addProperty("_MSG", "SUCCESS");
                row.addProperty("REGISTRATIONID", account.userId);
                row.addProperty("NAME", account.name == null ? "" : account.name);
                row.addProperty("PROFILE_IMAGE", account.profileImage == null ? "" : account.profileImage);
                row.addProperty("USER_LEVEL", String.valueOf(account.userLevel));
                row.addProperty("STATENAME", ProfileApi.STATES.getOrDefault(form.countryId, new LinkedHashMap<>()).getOrDefault(form.stateId, ""));
                row.addProperty("COUNTRYNAME", ProfileApi.COUNTRIES.getOrDefault(form.countryId, ""));
                row.addProperty("TOTAL_WIN_AMOUNT", String.valueOf(account.totalWinAmount));
                result.add(row);
            }
        }
        JsonObject body = new JsonObject();
        body.add("LeaderboardsResult", result);
        return new Reply(200, body);
    }

    /**
     * DealDetailsResponse {deal_detailsResult: {BaseModel keys..., DEALSTITLE, DEAL_PRICE,
     * TOTAL_PLAYERS, TOTAL_WINNERS, PLAYED, DEAL_USER_RANK: {LIST, PLAY_RANK, TOTAL_TIME}}} for
     * {DEAL_DETAILS: {DEALSID, PAGEINDEX}}: one page of a past deal's ranks (UserDealModel rows).
     */
    private Reply dealDetails(Call call) {
        JsonObject request = call.obj("DEAL_DETAILS");
        Tournament tournament = tournament(str(request, "DEALSID"));
        if (tournament == null) {
            return Reply.error(404, "no such deal");
        }
        int page = page(str(request, "PAGEINDEX"));
        List<String> ranking = tournament.ranking();
        List<String> rows = slice(ranking, page);
        if (rows == null) {
            return Reply.error(209, "no more ranks");
        }
        JsonArray list = new JsonArray();
        for (String userId : rows) {
            int rank = ranking.indexOf(userId) + 1;
            Account account = server.byUserId(userId);
            JsonObject row = new JsonObject();
            row.addProperty("USERID", userId);
            row.addProperty("RANKING", rank);
            row.addProperty("NAME", account == null ? "" : account.name);
            row.addProperty("FB_IMAGE", account == null ? "" : account.profileImage);
            row.addProperty("PRIZE", String.valueOf(tournament.amountForRank(rank)));
            row.addProperty("TOTAL_TIME", tournament.scores.get(userId));
            list.add(row);
        }
        JsonObject ranks = new JsonObject();
        ranks.add("LIST", list);
        int mine = ranking.indexOf(call.account.userId);
        ranks.addProperty("PLAY_RANK", mine + 1);
        if (mine >= 0) {
            ranks.addProperty("TOTAL_TIME", tournament.scores.get(call.account.userId));
        }
        JsonObject model = new JsonObject();
        call.account.fillBase(model);
        model.addProperty("DEALSTITLE", tournament.deal.get("DEAL_TYPENAME").getAsString());
        model.addProperty("DEAL_PRICE", tournament.prizePool());
        model.addProperty("TOTAL_PLAYERS", ranking.size());
        model.addProperty("TOTAL_WINNERS", tournament.deal.get("TOTAL_WINNERS").getAsInt());
        model.addProperty("PLAYED", mine >= 0);
        model.add("DEAL_USER_RANK", ranks);
        return Reply.ok("deal_detailsResult", model);
    }

    /**
     * UserDealInfoResponse {user_dealinfoResult: {NAME, FB_IMAGE, UserWonDeals}} for
     * {USER_DEALS_INFO: {DEALSID}} (the app asks for the won deals only): the deal, if the caller
     * won a prize in it, with its claim (DealPlayedModel). The claim is open (CLAIM_TYPE 1) until
     * LAST_CLAIMDATE, CLAIM_SECONDS after the close; after that it is blocked.
     */
    private Reply wonDeals(Call call) {
        Tournament tournament = tournament(str(call.obj("USER_DEALS_INFO"), "DEALSID"));
        if (tournament == null) {
            return Reply.error(404, "no such deal");
        }
        String userId = call.account.userId;
        JsonArray won = new JsonArray();
        int prize = tournament.amountForRank(tournament.ranking().indexOf(userId) + 1);
        if (tournament.scores.containsKey(userId) && prize > 0) {
            String name = tournament.deal.get("DEAL_TYPENAME").getAsString();
            long closed = tournament.deal.get("CLOSING_DATE").getAsLong();
            boolean open = BackendServer.nowSeconds() <= closed + CLAIM_SECONDS;
            JsonObject deal = new JsonObject();
            deal.addProperty("DEALSID", tournament.id());
            deal.addProperty("DEALSTITLE", name);
            deal.addProperty("WINNERID", userId);
            deal.addProperty("WINNER_GEN_DATE", closed);
            deal.addProperty("LAST_CLAIMDATE", closed + CLAIM_SECONDS);
            deal.addProperty("CLAIM_TYPE", open ? 1 : 0);
            deal.addProperty("CLAIM_BLOCKED", !open);
            deal.addProperty("CLAIM_PROD_COLOR_CODE", "#1B5E20");
            deal.addProperty("CLAIM_PROD_IMAGE", "");
            deal.addProperty("CLAIM_TITLE", "<b>You won \u20b9" + prize + " in " + name + "</b>");
            deal.addProperty("CLAIM_DESCRIPTION", open ? "Claim your prize within 7 days of the results."
                    : "The time to claim this prize is over.");
            won.add(deal);
        }
        JsonObject model = new JsonObject();
        model.addProperty("NAME", call.account.name);
        model.addProperty("FB_IMAGE", call.account.profileImage);
        model.add("UserWonDeals", won);
        return Reply.ok("user_dealinfoResult", model);
    }
}
